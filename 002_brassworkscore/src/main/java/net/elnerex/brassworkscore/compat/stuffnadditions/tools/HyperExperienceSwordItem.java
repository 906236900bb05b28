/*
 * Sword that takes its properties from HyperXPToolBase and routes block breaks, hits, tooltips and
 * glint through it, mirroring the axe, pickaxe and shovel apart from base class and floats.
 */
package net.elnerex.brassworkscore.compat.stuffnadditions.tools;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Hyper experience sword: a sword of the shared hyper tier that drops experience wherever it breaks a
 * block or hits a mob (see HyperXPToolBase).
 */
public class HyperExperienceSwordItem extends SwordItem {
    public HyperExperienceSwordItem(Tier tier) {
        // The pair 3.0f, -2.4f and the tier go unchanged to propertiesWithAttributes.
        super(tier, HyperXPToolBase.propertiesWithAttributes(tier, 3.0f, -2.4f));
    }

    @Override
    public boolean mineBlock(ItemStack itemstack, Level world, BlockState blockstate, BlockPos pos, LivingEntity entity) {
        // SwordItem's result is captured before the hook runs and returned as is, so the hook
        // never changes it.
        boolean retval = super.mineBlock(itemstack, world, blockstate, pos, entity);
        HyperXPToolBase.onMineBlock(itemstack, world, blockstate, pos, entity);
        return retval;
    }

    @Override
    public boolean hurtEnemy(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
        // Base hit handling first, hook second; the value returned is the base one.
        boolean retval = super.hurtEnemy(itemstack, entity, sourceentity);
        HyperXPToolBase.onHurtEnemy(itemstack, entity, sourceentity);
        return retval;
    }

    @Override
    public void appendHoverText(ItemStack itemstack, TooltipContext context, List<Component> list, TooltipFlag flag) {
        // The hook appends after the sword's own tooltip lines.
        super.appendHoverText(itemstack, context, list, flag);
        HyperXPToolBase.appendHoverText(itemstack, context, list, flag);
    }

    @Override
    public boolean isFoil(ItemStack itemstack) {
        // Super is bypassed, so the glint is purely what HyperXPToolBase.isFoil returns, enchanted
        // or not.
        return HyperXPToolBase.isFoil(itemstack);
    }
}
