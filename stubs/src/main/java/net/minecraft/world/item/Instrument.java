// Stand-in for Minecraft's Instrument: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

/** A goat horn's sound, how long it plays (ticks) and how far it is heard (blocks). */
public record Instrument(Holder<SoundEvent> soundEvent, int useDuration, float range) {
}
