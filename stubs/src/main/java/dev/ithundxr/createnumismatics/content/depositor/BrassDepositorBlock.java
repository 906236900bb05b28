// Stand-in for Numismatics' BrassDepositorBlock: only the members this project calls.
package dev.ithundxr.createnumismatics.content.depositor;

import net.minecraft.world.level.block.Block;

/** The brass depositor block; its block entity holds a SliderStylePriceBehaviour. */
public class BrassDepositorBlock extends Block {
    public BrassDepositorBlock(Properties properties) {
        super(properties);
    }
}
