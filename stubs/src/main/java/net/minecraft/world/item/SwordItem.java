// Stand-in for Minecraft's SwordItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A weapon: wears down by one per hit and by two per block mined. */
public class SwordItem extends TieredItem {
    /**
     * Passes the properties on as given; Minecraft's SwordItem constructor also adds a tool
     * component, so swords there cut cobwebs fast, which this class does not.
     */
    public SwordItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, int attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(DiggerItem.ATTACK_DAMAGE, DiggerItem.BASE_ATTACK_DAMAGE_ID, attackDamage + tier.getAttackDamageBonus(), EquipmentSlotGroup.MAINHAND)
                .add(DiggerItem.ATTACK_SPEED, DiggerItem.BASE_ATTACK_SPEED_ID, attackSpeed, EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        stack.hurtAndBreak(1, attacker, EquipmentSlot.MAINHAND);
        return true;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        if (!level.isClientSide() && state.getDestroySpeed(level, pos) != 0.0F) {
            stack.hurtAndBreak(2, miningEntity, EquipmentSlot.MAINHAND);
        }
        return true;
    }
}
