// Stand-in for catnip's CachedBuffers: only the members this project calls.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
    public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) {
        return new SuperByteBuffer(partial, referenceState);
    }
}
