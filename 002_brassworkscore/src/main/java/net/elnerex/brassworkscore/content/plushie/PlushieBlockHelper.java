/*
 * Turns one plushie's data into a registered block and a matching block item. createPlushie first
 * merges the hitbox rows into a single VoxelShape with makeShape. It then registers a PlushieBlock
 * built from fixed properties plus that shape, and registers a BlockItem under the same name. The
 * item overrides its display name, its right-click action and its hover text.
 */
package net.elnerex.brassworkscore.content.plushie;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.elnerex.brassworkscore.foundation.ModItems;

public class PlushieBlockHelper {

    public static DeferredBlock<Block> createPlushie(
            String name,
            MapColor mapColor,
            SoundType soundType,
            Component displayNameComponent,
            Component tooltip,
            int customColor,
            List<double[]> boxesArray
    ) {
        // The shape is built once, before registration, and captured by the factory lambda, so
        // every PlushieBlock the factory creates receives this same shape.
        VoxelShape northShape = makeShape(boxesArray);

        // Hardness and blast resistance are both 0.5. noOcclusion stops the partial shape from
        // hiding the faces of neighbouring blocks.
        DeferredBlock<Block> block = ModBlocks.BLOCKS.registerBlock(
                name,
                props -> new PlushieBlock(
                        BlockBehaviour.Properties.of()
                                .mapColor(mapColor)
                                .strength(0.5f, 0.5f)
                                .sound(soundType)
                                .noOcclusion(),
                        northShape
                )
        );

        registerPlushieBlockItem(name, block, displayNameComponent, tooltip, customColor);

        return block;
    }

    private static void registerPlushieBlockItem(String name, DeferredBlock<Block> block, Component displayNameComponent, Component tooltip, int customColor) {
        ModItems.ITEMS.registerItem(
                name,
                props -> new BlockItem(block.get(), props) {
                    @Override
                    public Component getName(ItemStack pStack) {
                        return displayNameComponent;
                    }

                    @Override
                    public InteractionResultHolder<ItemStack> use(Level pLevel, Player pPlayer, InteractionHand pHand) {
                        // Only the server runs the "coshat" command, executed as the player with
                        // output suppressed, and the green chat line is sent each time. Both
                        // client and server then fall through to the normal BlockItem use.
                        if (!pLevel.isClientSide()) {
                            pLevel.getServer().getCommands().performPrefixedCommand(
                                    pPlayer.createCommandSourceStack().withSuppressedOutput(),
                                    "coshat"
                            );
                            pPlayer.sendSystemMessage(Component.literal("Plushie has been equipped in your Cosmetic Armor Head Slot").withStyle(ChatFormatting.GREEN));
                        }
                        return super.use(pLevel, pPlayer, pHand);
                    }

                    @Override
                    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag flag) {
                        // This check drops tooltips built with Component.empty(). The custom line
                        // comes first, followed by the item's and the block's own hover text.
                        if (!tooltip.getString().isEmpty()) {
                            tooltipComponents.add(tooltip);
                        }
                        super.appendHoverText(stack, context, tooltipComponents, flag);
                        getBlock().appendHoverText(stack, context, tooltipComponents, flag);
                    }
                }
        );
    }

    /**
     * Unions each row into one shape, and an empty list gives Shapes.empty(). For PARROT_PLUSHIE
     * the single row {5.5, 0, 5, 10.5, 10.2, 11.3} becomes x 0.34375 to 0.65625, y 0 to 0.6375 and
     * z 0.3125 to 0.70625.
     */
    private static VoxelShape makeShape(List<double[]> boxes) {
        VoxelShape shape = Shapes.empty();
        for (double[] b : boxes) {
            shape = Shapes.join(shape, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]), BooleanOp.OR);
        }
        return shape;
    }
}
