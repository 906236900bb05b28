// Stand-in for Minecraft's ClipContext: only the members this project calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ray from one point to another and which shapes stop it. */
public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        // The entity is ignored here, whereas Minecraft builds the collision context from it.
        this(from, to, block, fluid, CollisionContext.empty());
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext collisionContext) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = collisionContext;
    }

    public Vec3 getFrom() {
        return from;
    }

    public Vec3 getTo() {
        return to;
    }

    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return switch (block) {
            case COLLIDER -> state.getCollisionShape(level, pos, collisionContext);
            // VISUAL takes the outline shape here rather than Minecraft's visual shape, and
            // FALLDAMAGE_RESETTING below is empty even for blocks that Minecraft treats as a full
            // block.
            case OUTLINE, VISUAL -> state.getShape(level, pos, collisionContext);
            case FALLDAMAGE_RESETTING -> Shapes.empty();
        };
    }

    public enum Block {
        COLLIDER,
        OUTLINE,
        VISUAL,
        FALLDAMAGE_RESETTING
    }

    public enum Fluid {
        NONE,
        SOURCE_ONLY,
        ANY,
        WATER
    }
}
