/*
 * Replaces two hypertube renderer methods when create_hypertube is present. Off-screen rendering
 * is turned off and the culling box is grown to cover both of the block's curves.
 */
package net.elnerex.brassworkscore.mixin.hypertube;

import com.pedrorok.hypertube.blocks.blockentities.HypertubeBlockEntity;
import com.pedrorok.hypertube.client.renderer.HypertubeBlockEntityRenderer;
import com.pedrorok.hypertube.core.connection.BezierConnection;

import java.util.List;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Restriction(require = @Condition("create_hypertube"))
@Mixin(HypertubeBlockEntityRenderer.class)
public abstract class HypertubeBlockEntityRendererMixin {
    @Overwrite
    public boolean shouldRenderOffScreen(@NotNull HypertubeBlockEntity blockEntity) {
        return false;
    }

    @Overwrite
    @NotNull
    public AABB getRenderBoundingBox(@NotNull HypertubeBlockEntity blockEntity) {
        // Starts from the block's own cube and widens it to each bezier point of both connections.
        // It then adds 1 on every side. A block at the origin with a point at (5,2,0) gives x from
        // -1 to 6, y from -1 to 3 and z from -1 to 2.
        AABB bounds = new AABB(blockEntity.getBlockPos());
        bounds = this.hypercube$expandBounds(bounds, blockEntity.getConnectionOne());
        bounds = this.hypercube$expandBounds(bounds, blockEntity.getConnectionTwo());
        return bounds.inflate(1.0);
    }

    @Unique
    private AABB hypercube$expandBounds(AABB currentBounds, Object connection) {
        // A connection that is not a BezierConnection, including null, leaves the box unchanged.
        if (connection instanceof BezierConnection bezier) {
            List<Vec3> points = bezier.getBezierPoints();
            if (points != null) {
                for (Vec3 point : points) {
                    currentBounds = currentBounds.minmax(new AABB(point, point));
                }
            }
        }

        return currentBounds;
    }
}
