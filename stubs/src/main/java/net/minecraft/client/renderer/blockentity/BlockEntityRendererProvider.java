// Stand-in for Minecraft's BlockEntityRendererProvider: only the members this project calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Makes the renderer for one block entity type. */
@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** What a renderer is made with. */
    class Context {
    }
}
