// Stand-in for Jade's BlockAccessor: only the members this project calls.
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;

/** What the player looks at: a block, and its block entity if any. */
public interface BlockAccessor {
    BlockEntity getBlockEntity();
}
