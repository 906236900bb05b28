// Stand-in for catnip's SuperByteBuffer: only the members this project calls.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/** A baked model buffer with pending transforms; rendering does nothing here, the transforms are only kept. */
public class SuperByteBuffer {
    private final PartialModel model;
    private final BlockState state;
    private double x, y, z;
    private float rotation;
    private int light;

    public SuperByteBuffer(PartialModel model, BlockState state) {
        this.model = model;
        this.state = state;
    }

    public PartialModel getModel() { return model; }
    public BlockState getState() { return state; }

    public SuperByteBuffer translate(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /**
     * The axis is ignored in this stub and the angles only add up, unlike catnip, which rotates
     * about the given axis.
     */
    public SuperByteBuffer rotateCentered(float radians, Direction axis) {
        this.rotation += radians;
        return this;
    }

    public SuperByteBuffer light(int packedLight) {
        this.light = packedLight;
        return this;
    }

    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        x = y = z = 0;
        rotation = 0;
    }
}
