// Stand-in for Minecraft's Item: only the members this project calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    /** Block → its item, filled by BlockItem. */
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
    public static final int DEFAULT_MAX_STACK_SIZE = 64;

    private final Properties properties;
    private String descriptionId;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Properties getProperties() {
        return properties;
    }

    /** The components every stack of this item starts with. */
    public Map<DataComponentType<?>, Object> components() {
        return properties.components;
    }

    public int getDefaultMaxStackSize() {
        return properties.maxStackSize;
    }

    public int getMaxDamage() {
        return properties.maxDamage;
    }

    public Rarity getRarity() {
        return properties.rarity;
    }

    public ResourceKey<JukeboxSong> getJukeboxSong() {
        return properties.jukeboxSong;
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return properties.attributes;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    protected String getOrCreateDescriptionId() {
        // Returns "item.unregistered" for an item with no registry key; the game's own id builder
        // gives a different placeholder in that case, so tests must not rely on this text.
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = key == null ? "item.unregistered" : "item." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId() {
        return getOrCreateDescriptionId();
    }

    public String getDescriptionId(ItemStack stack) {
        return getDescriptionId();
    }

    public Component getDescription() {
        return Component.translatable(getDescriptionId());
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId(stack));
    }

    /**
     * Always passes the held stack back unchanged; the game's base Item.use first checks a food
     * component and starts eating, which this stub does not do.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }

    /**
     * Fixed at 0; the game's base Item returns the eating time when the stack has a food
     * component, which this stub ignores.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeCharged) {
    }

    /** NeoForge's IItemExtension: whether dropping the stack makes an entity of the item's own. */
    public boolean hasCustomEntity(ItemStack stack) {
        return false;
    }

    /** NeoForge's IItemExtension: the entity that replaces the dropped item entity (null keeps it). */
    public Entity createEntity(Level level, Entity location, ItemStack stack) {
        return null;
    }

    /**
     * Fixed at false; the game's base Item returns true and damages the stack for items with a
     * tool component, and this stub reads no tool component.
     */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
        return false;
    }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /**
     * This and getDestroySpeed ignore any tool component: here they are fixed at false and 1.0F,
     * while the game's base Item asks the tool rules of the stack.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1.0F;
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        return key == null ? super.toString() : key.getPath();
    }

    public static class Properties {
        int maxStackSize = DEFAULT_MAX_STACK_SIZE;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        ResourceKey<JukeboxSong> jukeboxSong;
        ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
            this.jukeboxSong = song;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }

        /** These properties, lasting the given uses unless a durability was set already (tiered items). */
        Properties withDefaultDurability(int uses) {
            return maxDamage > 0 ? this : durability(uses);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }

    /** What a tooltip is built against. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
            @Override
            public HolderLookup.Provider registries() {
                return null;
            }
        };

        HolderLookup.Provider registries();

        /**
         * Always 20 here, even for a context built from a Level; the game reads the level's
         * current tick rate.
         */
        default float tickRate() {
            return 20.0F;
        }

        static TooltipContext of(Level level) {
            return level == null ? EMPTY : new TooltipContext() {
                @Override
                public HolderLookup.Provider registries() {
                    return level.registryAccess();
                }
            };
        }

        static TooltipContext of(HolderLookup.Provider registries) {
            return () -> registries;
        }
    }
}
