// Stand-in for Reforged Play Mod's GuiReplayViewer: only the members this project calls.
package com.replaymod.replay.gui.screen;

import com.replaymod.replay.ReplayModReplay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The list of recorded replays. */
public class GuiReplayViewer extends Screen {
    private final ReplayModReplay mod;

    public GuiReplayViewer(ReplayModReplay mod) {
        super(Component.translatable("replaymod.gui.replayviewer"));
        this.mod = mod;
    }

    /** Opens this screen. */
    public void display() {
        Minecraft.getInstance().setScreen(this);
    }
}
