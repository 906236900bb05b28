// Stand-in for Minecraft's DiggerItem: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A tool that mines the blocks of a tag fast and wears down by one per block. */
public class DiggerItem extends TieredItem {
    static final ResourceLocation ATTACK_DAMAGE = ResourceLocation.withDefaultNamespace("generic.attack_damage");
    static final ResourceLocation ATTACK_SPEED = ResourceLocation.withDefaultNamespace("generic.attack_speed");
    static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");

    private final TagKey<Block> blocks;

    public DiggerItem(Tier tier, TagKey<Block> blocks, Item.Properties properties) {
        super(tier, properties);
        this.blocks = blocks;
    }

    /** Main-hand attack damage (tool's own plus the tier's bonus) and attack speed. */
    public static ItemAttributeModifiers createAttributes(Tier tier, float attackDamage, float attackSpeed) {
        return ItemAttributeModifiers.builder()
                .add(ATTACK_DAMAGE, BASE_ATTACK_DAMAGE_ID, attackDamage + tier.getAttackDamageBonus(), EquipmentSlotGroup.MAINHAND)
                .add(ATTACK_SPEED, BASE_ATTACK_SPEED_ID, attackSpeed, EquipmentSlotGroup.MAINHAND)
                .build();
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return state.is(blocks) ? getTier().getSpeed() : 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.is(blocks) && !state.is(getTier().getIncorrectBlocksForDrops());
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        if (!level.isClientSide() && state.getDestroySpeed(level, pos) != 0.0F) {
            stack.hurtAndBreak(1, miningEntity, EquipmentSlot.MAINHAND);
        }
        return true;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // No code shown here wears the tool on a hit, while in the game a digger loses 2
        // durability per hit.
        return true;
    }
}
