// Stand-in for Jade's IWailaClientRegistration: only the members this project calls.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
    /** Adds the provider's lines to the tooltip of blocks of that class (and its subclasses). */
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);
}
