/*
 * Adds two fixed entries, a Brassworks server entry and a secondary server entry, to the
 * multiplayer server list by hooking its rebuild. They go in straight after the list is emptied,
 * so they come before any entries the rebuild adds next.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.elnerex.brassworkscore.content.fastconnect.ui.BrassworksServerListEntry;
import net.elnerex.brassworkscore.content.fastconnect.ui.SecondaryServerListEntry;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pins the Brassworks server and the secondary server above the saved servers each time the list
 * is rebuilt.
 */
@Mixin(ServerSelectionList.class)
public abstract class ServerSelectionListMixin extends ObjectSelectionList<ServerSelectionList.Entry> {

    /**
     * The multiplayer screen that owns the list; each pinned entry is built with it.
     */
    @Shadow
    @Final
    private JoinMultiplayerScreen screen;

    /**
     * This constructor exists only because Java requires a call to a super constructor. The
     * mixin's members are merged into ServerSelectionList, and nothing is built through this
     * constructor.
     */
    private ServerSelectionListMixin(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(minecraft, width, height, y, itemHeight);
    }

    @Inject(method = "refreshEntries", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/multiplayer/ServerSelectionList;clearEntries()V", shift = At.Shift.AFTER))
    private void brassworks$pinServers(CallbackInfo ci) {
        // The entries are added in this order, so the Brassworks entry sits first and the
        // secondary entry second. New objects are made on every rebuild because clearing dropped
        // the old ones.
        this.addEntry(new BrassworksServerListEntry(this.screen));
        this.addEntry(new SecondaryServerListEntry(this.screen));
    }
}
