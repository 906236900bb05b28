/*
 * Reads each frequency stack from the block entity's ClaimLinkBehaviour and draws it at the slot
 * centre that ClaimLinkBlock.getSlotCenter gives. The pose is turned by the state's FACING, so the
 * items follow floor, ceiling and wall plates. Empty slots are skipped.
 */
package net.elnerex.brassworkscore.content.claimlink;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws the two frequency items lying flat in their slots on the plate.
 */
@OnlyIn(Dist.CLIENT)
public class ClaimLinkBERenderer extends SafeBlockEntityRenderer<ClaimLinkBlockEntity> {

    public ClaimLinkBERenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    protected void renderSafe(ClaimLinkBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource bufferSource, int light, int overlay) {
        ClaimLinkBehaviour link = be.getBehaviour(ClaimLinkBehaviour.TYPE);
        if (link == null) return;
        BlockState state = be.getBlockState();
        // Both getSlotCenter and getValue(FACING) need the FACING property, which is only known to
        // exist on a ClaimLinkBlock state.
        if (!(state.getBlock() instanceof ClaimLinkBlock)) return;

        // true is the first slot at local z -3/16 and false is the second at +3/16, the same
        // mapping getHitSlot uses.
        for (boolean first : new boolean[]{true, false}) {
            ItemStack stack = link.getFrequencyStack(first);
            if (stack.isEmpty()) continue;

            Vec3 center = ClaimLinkBlock.getSlotCenter(state, first);
            ms.pushPose();
            ms.translate(center.x, center.y, center.z);
            // Turn the plate's up axis to its facing, then lay the item flat on the plate.
            ms.mulPose(state.getValue(ClaimLinkBlock.FACING).getRotation());
            ms.mulPose(Axis.XP.rotationDegrees(90));
            // A full 16-pixel item shrinks to 4 pixels, which fits inside the 5-pixel slot
            // (SLOT_HALF_SIZE is 2.5/16 each way).
            ms.scale(0.25f, 0.25f, 0.25f);
            Minecraft.getInstance().getItemRenderer()
                    .renderStatic(stack, ItemDisplayContext.FIXED, light, overlay, ms, bufferSource, be.getLevel(), 0);
            // Restores the block-corner origin so the second slot is placed from scratch.
            ms.popPose();
        }
    }
}
