/*
 * Turns off player detection in the Chat Heads mod: detectPlayer is cancelled at its start and
 * returns HeadData.EMPTY for every message, so no chat line gets a head.
 */
package net.elnerex.brassworkscore.mixin.chatheads;

import dzwdz.chat_heads.ChatHeads;
import dzwdz.chat_heads.HeadData;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatHeads.class)
public class ChatHeadsMixin {
    @Inject(method = "detectPlayer", at = @At("HEAD"), cancellable = true, remap = false)
    private static void disablePlayerDetection(Component message, ChatType.Bound chatType, PlayerInfo info, CallbackInfoReturnable<HeadData> cir) {
        // The message, chat type and player info are all ignored.
        cir.setReturnValue(HeadData.EMPTY);
    }
}
