// Stand-in for Create's AllSoundEvents: only the members this project calls.
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class AllSoundEvents {
    public static final SoundEntry
            STOCK_TICKER_REQUEST = new SoundEntry("stock_ticker_request"),
            STOCK_TICKER_TRADE = new SoundEntry("stock_ticker_trade"),
            FROGPORT_CATCH = new SoundEntry("frogport_catch"),
            BLAZE_MUNCH = new SoundEntry("blaze_munch"),
            SAW_ACTIVATE_WOOD = new SoundEntry("saw_activate_wood");

    /** One of Create's sounds. Playing goes through the level (sound does nothing in the stand-in host). */
    public static class SoundEntry {
        private final SoundEvent event;

        public SoundEntry(String name) {
            this.event = SoundEvent.createVariableRangeEvent(Create.asResource(name));
        }

        public SoundEvent getMainEvent() {
            return event;
        }

        public void playOnServer(Level world, Vec3i pos) {
            world.playSound(null, new BlockPos(pos), event, SoundSource.BLOCKS, 1, 1);
        }
    }
}
