// Stand-in for Minecraft's ConstantValue: only the members this project calls.
package net.minecraft.world.level.storage.loot.providers.number;

/** Always the same number. */
public record ConstantValue(float value) implements NumberProvider {
    public static ConstantValue exactly(float value) {
        return new ConstantValue(value);
    }

    @Override
    public float getFloat() {
        return value;
    }
}
