// Stand-in for Minecraft's SoundInstance: only the members this project calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound to play: which one, how loud and at what pitch. */
public interface SoundInstance {
    ResourceLocation getLocation();
    float getVolume();
    float getPitch();
}
