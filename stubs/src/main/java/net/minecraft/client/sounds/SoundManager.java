// Stand-in for Minecraft's SoundManager: only the members this project calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays sounds; there is no audio here, so nothing is heard. */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
