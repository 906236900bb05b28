// Stand-in for Immersive Aircraft's EngineVehicle: only the members this project calls.
package immersive_aircraft.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A vehicle with an engine; its engine target is saved with it ("EngineTarget"). */
public abstract class EngineVehicle extends Entity {
    protected float engineTarget;

    public EngineVehicle(EntityType<? extends EngineVehicle> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("EngineTarget", engineTarget);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        engineTarget = tag.getFloat("EngineTarget");
    }
}
