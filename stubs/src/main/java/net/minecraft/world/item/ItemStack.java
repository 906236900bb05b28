// Stand-in for Minecraft's ItemStack: only the members this project calls.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.UnaryOperator;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;

/**
 * An item, a count and the data components set on this stack (over the item's own defaults).
 * Saved as {id, count, components:{type id: value}}; sent as id, count and each set component.
 */
public final class ItemStack {
    private static final Object REMOVED = new Object();
    private static final String DAMAGE_ID = "minecraft:damage";

    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, true);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC =
            StreamCodec.of(ItemStack::encodeStream, ItemStack::decodeStream);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
                encodeStream(buf, stack);
            },
            buf -> {
                ItemStack stack = decodeStream(buf);
                if (stack.isEmpty()) throw new IllegalArgumentException("Empty ItemStack not allowed");
                return stack;
            });

    /** Reads and writes a stack as {id, count, components}; the empty stack is an empty map. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = new MapCodec<ItemStack>() {
        @Override
        public <T> DataResult<ItemStack> decode(DynamicOps<T> ops, Map<String, T> input) {
            if (!input.containsKey("id")) return DataResult.success(EMPTY);
            return ops.getStringValue(input.get("id")).flatMap(idString -> {
                ResourceLocation id = ResourceLocation.tryParse(idString);
                if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return DataResult.error(() -> "Unknown item: " + idString);
                int count = input.containsKey("count") ? ops.getNumberValue(input.get("count")).result().map(Number::intValue).orElse(1) : 1;
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), count);
                T components = input.get("components");
                if (components != null) {
                    ops.getMapValues(components).result().ifPresent(entries -> entries.forEach(e -> {
                        String key = ops.getStringValue(e.getFirst()).result().orElse("");
                        if (key.equals(DAMAGE_ID)) {
                            stack.damage = ops.getNumberValue(e.getSecond()).result().map(Number::intValue).orElse(0);
                            return;
                        }
                        boolean removed = key.startsWith("!");
                        ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                        DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                        if (type == null) return;
                        if (removed) stack.remove(type);
                        else parseComponent(stack, type, ops, e.getSecond());
                    }));
                }
                return DataResult.success(stack);
            });
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(ItemStack stack, DynamicOps<T> ops, Map<String, T> prefix) {
            if (stack.isEmpty()) return DataResult.success(prefix);
            prefix.put("id", ops.createString(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
            prefix.put("count", ops.createInt(stack.getCount()));
            Map<T, T> components = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : stack.patch.entrySet()) {
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                if (id == null) continue;
                if (e.getValue() == REMOVED) {
                    components.put(ops.createString("!" + id), ops.createMap(new LinkedHashMap<>()));
                } else {
                    T encoded = encodeComponent(e.getKey(), e.getValue(), ops);
                    if (encoded != null) components.put(ops.createString(id.toString()), encoded);
                }
            }
            if (stack.damage > 0) components.put(ops.createString(DAMAGE_ID), ops.createInt(stack.damage));
            if (!components.isEmpty()) prefix.put("components", ops.createMap(components));
            return DataResult.success(prefix);
        }
    }.codec();

    /** As OPTIONAL_CODEC, refusing the empty stack. */
    public static final Codec<ItemStack> CODEC = new Codec<ItemStack>() {
        @Override
        public <T> DataResult<T> encode(ItemStack input, DynamicOps<T> ops, T prefix) {
            if (input.isEmpty()) return DataResult.error(() -> "Empty ItemStack not allowed");
            return OPTIONAL_CODEC.encode(input, ops, prefix);
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return OPTIONAL_CODEC.decode(ops, input).flatMap(p -> p.getFirst().isEmpty()
                    ? DataResult.<Pair<ItemStack, T>>error(() -> "Empty ItemStack not allowed") : DataResult.success(p));
        }
    };

    private final Item item;
    private int count;
    /**
     * Damage is a plain field here, not the game's damage component, so get(DataComponents.DAMAGE)
     * does not see it; it is still saved and loaded under the "minecraft:damage" key.
     */
    private int damage;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(Holder<Item> item, int count) {
        this(item.value(), count);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, false);
    }

    private ItemStack(Item item, int count, boolean empty) {
        this.item = empty ? null : item;
        this.count = count;
    }

    // ---- item and count ----

    public Item getItem() {
        return item == null ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    /**
     * This and getMaxDamage read the item's defaults only; the game reads the stack's own max
     * stack size and max damage components, so a per-stack change of either has no effect here.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count, false);
        copy.damage = damage;
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    // ---- data components ----

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) getRaw(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T v = get(type);
        return v != null ? v : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) getRaw(type);
        if (value == null) removeRaw(type);
        else patch.put(type, value);
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) getRaw(type);
        removeRaw(type);
        return old;
    }

    private Object getRaw(DataComponentType<?> type) {
        if (patch.containsKey(type)) {
            Object v = patch.get(type);
            return v == REMOVED ? null : v;
        }
        return isEmpty() ? null : getItem().components().get(type);
    }

    private void removeRaw(DataComponentType<?> type) {
        if (!isEmpty() && getItem().components().containsKey(type)) patch.put(type, REMOVED);
        else patch.remove(type);
    }

    public <T> T update(DataComponentType<T> type, T defaultValue, UnaryOperator<T> updater) {
        return set(type, updater.apply(getOrDefault(type, defaultValue)));
    }

    /** Every component this stack has (item defaults with this stack's changes over them). */
    public Map<DataComponentType<?>, Object> getComponentMap() {
        Map<DataComponentType<?>, Object> all = new LinkedHashMap<>();
        if (!isEmpty()) all.putAll(getItem().components());
        for (Map.Entry<DataComponentType<?>, Object> e : patch.entrySet()) {
            if (e.getValue() == REMOVED) all.remove(e.getKey());
            else all.put(e.getKey(), e.getValue());
        }
        return all;
    }

    // ---- names ----

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    /**
     * Gives plain "[name]" text; the game also colours it by rarity, italicises a custom name and
     * adds a hover event that shows the item.
     */
    public Component getDisplayName() {
        return Component.literal("[").append(getHoverName()).append("]");
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    // ---- damage, enchantments, use ----

    public boolean isDamageableItem() {
        // Ignores the unbreakable component, which in the game makes a stack not damageable.
        return !isEmpty() && getItem().getMaxDamage() > 0;
    }

    public boolean isDamaged() {
        return isDamageableItem() && damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    /**
     * Clamped only at 0; the game also clamps the stored value to the maximum damage.
     */
    public void setDamageValue(int damage) {
        this.damage = Math.max(0, damage);
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage();
    }

    /**
     * Adds the full amount, with no Unbreaking reduction, no break callback and no check for
     * client or server side, unlike the game; for a stack with max damage 10 and damage 8, an
     * amount of 3 gives 11, which drops the count by 1 and resets damage to 0.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem()) return;
        if (entity instanceof Player player && player.getAbilities().instabuild) return;
        damage += amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    public ItemEnchantments getEnchantments() {
        return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    public boolean isEnchanted() {
        return !getEnchantments().isEmpty();
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(getEnchantments());
        m.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, m.toImmutable());
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return getEnchantments().getLevel(enchantment);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    public float getDestroySpeed(BlockState state) {
        return getItem().getDestroySpeed(this, state);
    }

    public boolean mineBlock(Level level, BlockState state, BlockPos pos, Player player) {
        return getItem().mineBlock(this, level, state, pos, player);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    /**
     * Returns the item's rarity only; the game reads the stack's rarity component and raises it
     * one step when the stack is enchanted.
     */
    public Rarity getRarity() {
        return getItem().getRarity();
    }

    // ---- comparisons ----

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.damage == b.damage && Objects.equals(a.getComponentMap(), b.getComponentMap());
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    // ---- NBT ----

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return save(registries, new CompoundTag());
    }

    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = outputTag instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        CompoundTag components = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Object> e : patch.entrySet()) {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (id == null) continue;
            if (e.getValue() == REMOVED) {
                components.put("!" + id, new CompoundTag());
                continue;
            }
            Tag encoded = encodeComponent(e.getKey(), e.getValue());
            if (encoded != null) components.put(id.toString(), encoded);
        }
        if (damage > 0) components.putInt(DAMAGE_ID, damage);
        if (!components.isEmpty()) tag.put("components", components);
        return tag;
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries, new CompoundTag());
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) return Optional.empty();
        int count = c.contains("count") ? c.getInt("count") : 1;
        ItemStack stack = new ItemStack(item, count);
        if (c.contains("components")) {
            CompoundTag components = c.getCompound("components");
            for (String key : components.getAllKeys()) {
                if (key.equals(DAMAGE_ID)) {
                    stack.damage = components.getInt(key);
                    continue;
                }
                boolean removed = key.startsWith("!");
                ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                if (type == null) continue;
                if (removed) {
                    stack.remove(type);
                } else {
                    Object value = decodeComponent(type, components.get(key));
                    if (value != null) stack.patch.put(type, value);
                }
            }
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    /**
     * Uses plain NbtOps and ignores the registries given to save, so a component whose codec needs
     * registry access fails to encode and is dropped without an error; the game encodes with
     * registry-aware ops and fails loudly.
     */
    private static Tag encodeComponent(DataComponentType<?> type, Object value) {
        return encodeComponent(type, value, NbtOps.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    private static <C, T> T encodeComponent(DataComponentType<C> type, Object value, DynamicOps<T> ops) {
        Codec<C> codec = type.codec();
        if (codec == null) return null;
        return codec.encodeStart(ops, (C) value).result().orElse(null);
    }

    private static <T> T decodeComponent(DataComponentType<T> type, Tag tag) {
        Codec<T> codec = type.codec();
        if (codec == null) return null;
        return codec.parse(NbtOps.INSTANCE, tag).result().orElse(null);
    }

    private static <C, T> void parseComponent(ItemStack stack, DataComponentType<C> type, DynamicOps<T> ops, T value) {
        Codec<C> codec = type.codec();
        if (codec != null) codec.parse(ops, value).result().ifPresent(v -> stack.patch.put(type, v));
    }

    // ---- network ----

    private static void encodeStream(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        buf.writeVarInt(stack.getCount());
        // Item and component types are sent as id strings, with damage as its own varint, so this
        // byte layout matches only its own decodeStream, not the game's, which sends numeric
        // registry ids.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        buf.writeVarInt(stack.damage);
        Map<DataComponentType<?>, Object> sent = new LinkedHashMap<>();
        Set<DataComponentType<?>> removed = new HashSet<>();
        for (Map.Entry<DataComponentType<?>, Object> e : stack.patch.entrySet()) {
            if (BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()) == null) continue;
            if (e.getValue() == REMOVED) removed.add(e.getKey());
            else if (e.getKey().streamCodec() != null) sent.put(e.getKey(), e.getValue());
        }
        buf.writeVarInt(sent.size());
        for (Map.Entry<DataComponentType<?>, Object> e : sent.entrySet()) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).toString());
            encodeStreamComponent(buf, e.getKey(), e.getValue());
        }
        buf.writeVarInt(removed.size());
        for (DataComponentType<?> type : removed) {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
        }
    }

    private static ItemStack decodeStream(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf()));
        ItemStack stack = new ItemStack(item, count);
        stack.damage = buf.readVarInt();
        int n = buf.readVarInt();
        for (int i = 0; i < n; i++) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf()));
            stack.patch.put(type, type.streamCodec().decode(buf));
        }
        int r = buf.readVarInt();
        for (int i = 0; i < r; i++) {
            stack.remove(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buf.readUtf())));
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static <T> void encodeStreamComponent(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
