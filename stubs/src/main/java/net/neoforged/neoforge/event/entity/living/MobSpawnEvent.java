// Stand-in for NeoForge's MobSpawnEvent: only the members this project calls.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

/** Mob spawning events. */
public abstract class MobSpawnEvent {
    private MobSpawnEvent() {
    }

    /**
     * Asked before a natural spawn is placed: the listener's result overrides the vanilla
     * placement check (the default result) unless it stays DEFAULT.
     */
    public static class SpawnPlacementCheck extends Event {
        private final EntityType<?> entityType;
        private final boolean defaultResult;
        private Result result = Result.DEFAULT;

        public SpawnPlacementCheck(EntityType<?> entityType, boolean defaultResult) {
            this.entityType = entityType;
            this.defaultResult = defaultResult;
        }

        public EntityType<?> getEntityType() {
            return entityType;
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /** Whether the spawn may be placed. */
        public boolean getPlacementCheckResult() {
            return result == Result.DEFAULT ? defaultResult : result == Result.SUCCEED;
        }

        public enum Result {
            SUCCEED, DEFAULT, FAIL
        }
    }
}
