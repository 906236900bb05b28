// Stand-in for Minecraft's SoundEvent: only the members this project calls.
package net.minecraft.sounds;

public class SoundEvent {
}
