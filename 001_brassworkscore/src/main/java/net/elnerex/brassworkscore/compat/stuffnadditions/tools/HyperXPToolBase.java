/*
 * Holds static bodies that the hyper experience tool items delegate to. The mine and hit hooks
 * forward to experience procedures. The tooltip shows a short heading, or a wrapped description
 * when Shift is held. Every stack is drawn with the enchantment glint, and item properties get
 * attack attributes derived from the tool's tier.
 */
package net.elnerex.brassworkscore.compat.stuffnadditions.tools;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.compat.stuffnadditions.helpers.HyperExperienceBlockDestroyedWithToolProcedure;
import net.elnerex.brassworkscore.compat.stuffnadditions.helpers.HyperExperienceLivingEntityIsHitWithToolProcedure;
import net.elnerex.brassworkscore.compat.stuffnadditions.helpers.LocalizationHandlerProcedure;

/**
 * Shared static helpers for the hyper experience tool items:
 * mining and hit hooks, tooltip, foil and attribute properties.
 */
public final class HyperXPToolBase {

    private HyperXPToolBase() {}

    public static boolean onMineBlock(ItemStack itemstack, Level world, BlockState blockstate, BlockPos pos, LivingEntity entity) {
        // Only the block position reaches the procedure; the stack, state and miner are ignored,
        // and true is returned on every call.
        HyperExperienceBlockDestroyedWithToolProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
        return true;
    }

    public static boolean onHurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // The procedure receives the struck entity and that entity's own level; the attacker is
        // not passed on.
        HyperExperienceLivingEntityIsHitWithToolProcedure.execute(entity.level(), entity);
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    public static void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list, TooltipFlag flag) {
        // With Shift held, the list gets the heading text with §7 turned into §f, then a blank
        // spacer line, then the description wrapped by LocalizationHandlerProcedure with type 0.
        // Otherwise only the unchanged heading is added.
        if (Screen.hasShiftDown()) {
            String holdShiftDesc = Component.translatable("item_desc.holdshift").getString();
            list.add(Component.literal((holdShiftDesc).replace("§7", "§f")));
            list.add(Component.literal(" "));
            list.addAll(LocalizationHandlerProcedure.execute(Component.translatable("item_desc.xp_tools.desc").getString(), 0));
        } else {
            list.add(Component.literal("" + Component.translatable("item_desc.holdshift").getString()));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static boolean isFoil(ItemStack itemstack) {
        return true;
    }

    public static Item.Properties propertiesWithAttributes(Tier tier, float attackDamage, float attackSpeed) {
        // DiggerItem.createAttributes adds the tier's attack damage bonus to attackDamage, so with
        // a tier whose bonus is 0 the given damage is used as is.
        return new Item.Properties()
                .attributes(DiggerItem.createAttributes(tier, attackDamage, attackSpeed));
    }
}
