/*
 * Hooks the start of ConnectScreen.startConnecting: when the call is a quick-play connect and
 * BrassworksLauncherCommand.isModrinthLauncher() is true, the vanilla connection is cancelled.
 * FastConnectHandler.findFastestServerAndConnect then receives only the parent screen, so the
 * requested address and server data are ignored. Other connections proceed unchanged.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.TransferState;
import net.minecraft.client.multiplayer.resolver.ServerAddress;
import net.elnerex.brassworkscore.content.fastconnect.FastConnectHandler;
import net.elnerex.brassworkscore.foundation.command.BrassworksLauncherCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ConnectScreen.class)
public class ModrinthAutoConnectMixin {
    @Inject(method = "startConnecting", at = @At("HEAD"), cancellable = true)
    private static void interceptLauncherAutoConnect(Screen parentScreen, Minecraft client, ServerAddress address, ServerData serverInfo, boolean quickPlay, TransferState transferState, CallbackInfo ci) {
        if (quickPlay && BrassworksLauncherCommand.isModrinthLauncher()) {
            ci.cancel();
            FastConnectHandler.findFastestServerAndConnect(parentScreen);
        }
    }
}
