// Stand-in for Minecraft's ExperienceOrb: only the members this project calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A ball of experience points lying in the world. */
public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    /** Spawns orbs worth the amount in total, split into the usual orb sizes. */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int orb = getExperienceValue(amount);
            amount -= orb;
            // Always spawns a new orb, unlike Minecraft, which first tries to merge the value into
            // an orb already nearby.
            level.addFreshEntity(new ExperienceOrb(level, pos.x, pos.y, pos.z, orb));
        }
    }

    /** The largest orb size not above the amount. */
    public static int getExperienceValue(int amount) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
        for (int size : sizes) if (amount >= size) return size;
        return 1;
    }

    public int getValue() {
        return value;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Value", (short) value);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        value = tag.getShort("Value");
    }
}
