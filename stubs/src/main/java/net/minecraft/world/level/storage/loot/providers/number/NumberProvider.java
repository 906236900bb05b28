// Stand-in for Minecraft's NumberProvider: only the members this project calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** A number used by loot tables (rolls, counts). */
public interface NumberProvider {
    /**
     * Takes no LootContext, unlike Minecraft's getFloat(LootContext).
     */
    float getFloat();

    default int getInt() {
        return Math.round(getFloat());
    }
}
