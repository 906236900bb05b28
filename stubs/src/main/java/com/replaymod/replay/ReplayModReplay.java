// Stand-in for Reforged Play Mod's ReplayModReplay: only the members this project calls.
package com.replaymod.replay;

/** The replay module of the mod. */
public class ReplayModReplay {
    public static ReplayModReplay instance = new ReplayModReplay();
}
