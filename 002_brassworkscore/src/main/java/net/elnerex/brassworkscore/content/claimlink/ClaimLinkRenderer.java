package net.elnerex.brassworkscore.content.claimlink;

import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client tick for the claim link's frequency slots: while the crosshair rests on a slot, the action
 * bar names the slot and its item, so players can see what clicking would change.
 */
@OnlyIn(Dist.CLIENT)
public class ClaimLinkRenderer {
    /**
     * The slot announced last, with hoveredFirst; both are null while no slot is under the
     * crosshair.
     */
    private static BlockPos hoveredPos;
    private static Boolean hoveredFirst;

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;

        BlockPos pos = null;
        Boolean first = null;
        if (mc.hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
            BlockState state = mc.level.getBlockState(hit.getBlockPos());
            if (state.getBlock() instanceof ClaimLinkBlock) {
                // Null when the hit lies on neither slot; true means slot #1 and false slot #2.
                first = ClaimLinkBlock.getHitSlot(state, hit.getBlockPos(), hit.getLocation());
                if (first != null) pos = hit.getBlockPos();
            }
        }

        // Only a change of slot is announced, so the message is not resent every tick.
        if (Objects.equals(pos, hoveredPos) && Objects.equals(first, hoveredFirst)) return;
        hoveredPos = pos;
        hoveredFirst = first;
        // Leaving a slot only clears the state, and nothing is sent.
        if (pos == null) return;

        // The state was already updated above, so a missing block entity or behaviour is not
        // retried until the hovered slot changes.
        if (mc.level.getBlockEntity(pos) instanceof ClaimLinkBlockEntity be) {
            ClaimLinkBehaviour link = be.getBehaviour(ClaimLinkBehaviour.TYPE);
            if (link == null) return;
            // first is non-null here, because pos is only set together with it.
            ItemStack stack = link.getFrequencyStack(first);
            Component item = stack.isEmpty()
                    ? Component.literal("Empty").withStyle(ChatFormatting.GRAY)
                    : stack.getHoverName().copy().withStyle(ChatFormatting.GOLD);
            mc.player.displayClientMessage(
                    Component.literal("Frequency #" + (first ? 1 : 2) + ": ").append(item), true);
        }
    }
}
