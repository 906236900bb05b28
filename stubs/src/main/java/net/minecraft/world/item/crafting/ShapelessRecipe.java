// Stand-in for Minecraft's ShapelessRecipe: only the members this project calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A crafting recipe matching its ingredients in any arrangement. */
public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public CraftingBookCategory category() {
        return category;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    /** Every non-empty ingredient takes exactly one of the grid's items, and no item is left over. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<Ingredient> needed = new ArrayList<>();
        for (Ingredient ingredient : ingredients) if (!ingredient.isEmpty()) needed.add(ingredient);
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) if (!input.getItem(i).isEmpty()) stacks.add(input.getItem(i));
        return stacks.size() == needed.size() && assign(needed, stacks, 0, new boolean[stacks.size()]);
    }

    private static boolean assign(List<Ingredient> needed, List<ItemStack> stacks, int index, boolean[] used) {
        if (index == needed.size()) return true;
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && needed.get(index).test(stacks.get(i))) {
                used[i] = true;
                if (assign(needed, stacks, index + 1, used)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= ingredients.size();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeSerializer.SHAPELESS_RECIPE;
    }

    /** Sends a shapeless recipe as group, category, its ingredients' items and the result. */
    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, recipe) -> {
                    buf.writeUtf(recipe.group);
                    buf.writeVarInt(recipe.category.ordinal());
                    buf.writeVarInt(recipe.ingredients.size());
                    for (Ingredient ingredient : recipe.ingredients) {
                        ItemStack[] items = ingredient.getItems();
                        buf.writeVarInt(items.length);
                        for (ItemStack item : items) ItemStack.STREAM_CODEC.encode(buf, item);
                    }
                    ItemStack.STREAM_CODEC.encode(buf, recipe.result);
                },
                buf -> {
                    String group = buf.readUtf();
                    CraftingBookCategory category = CraftingBookCategory.values()[buf.readVarInt()];
                    int n = buf.readVarInt();
                    NonNullList<Ingredient> ingredients = NonNullList.withSize(n, Ingredient.EMPTY);
                    for (int i = 0; i < n; i++) {
                        int count = buf.readVarInt();
                        ItemStack[] items = new ItemStack[count];
                        for (int j = 0; j < count; j++) items[j] = ItemStack.STREAM_CODEC.decode(buf);
                        ingredients.set(i, Ingredient.of(items));
                    }
                    return new ShapelessRecipe(group, category, ItemStack.STREAM_CODEC.decode(buf), ingredients);
                });

        /**
         * Here each ingredient is a bare list of item stacks, whereas Minecraft reads its own
         * ingredient format, which can also name an item tag.
         */
        private static final Codec<List<List<ItemStack>>> INGREDIENTS_CODEC = ItemStack.CODEC.listOf().listOf();

        /** {group, category, result, ingredients: [[accepted items]...]}. */
        private static final MapCodec<ShapelessRecipe> CODEC = new MapCodec<ShapelessRecipe>() {
            @Override
            public <T> DataResult<ShapelessRecipe> decode(DynamicOps<T> ops, Map<String, T> input) {
                // This decoder accepts any number of ingredients, zero included, while Minecraft
                // rejects a shapeless recipe with no ingredients or more than nine.
                return Codec.STRING.optionalFieldOf("group", "").decode(ops, input).flatMap(group ->
                        Codec.STRING.optionalFieldOf("category", "misc").decode(ops, input).flatMap(category ->
                                ItemStack.CODEC.fieldOf("result").decode(ops, input).flatMap(result ->
                                        INGREDIENTS_CODEC.fieldOf("ingredients").decode(ops, input).map(lists -> {
                                            NonNullList<Ingredient> ingredients = NonNullList.create();
                                            for (List<ItemStack> items : lists) ingredients.add(Ingredient.of(items.stream()));
                                            return new ShapelessRecipe(group, categoryByName(category), result, ingredients);
                                        }))));
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(ShapelessRecipe recipe, DynamicOps<T> ops, Map<String, T> prefix) {
                List<List<ItemStack>> lists = new ArrayList<>();
                for (Ingredient ingredient : recipe.ingredients) lists.add(List.of(ingredient.getItems()));
                // The group is always written here, even when empty; Minecraft leaves an empty
                // group out.
                return Codec.STRING.fieldOf("group").encode(recipe.group, ops, prefix)
                        .flatMap(m -> Codec.STRING.fieldOf("category").encode(recipe.category.name().toLowerCase(Locale.ROOT), ops, m))
                        .flatMap(m -> ItemStack.CODEC.fieldOf("result").encode(recipe.result, ops, m))
                        .flatMap(m -> INGREDIENTS_CODEC.fieldOf("ingredients").encode(lists, ops, m));
            }
        };

        private static CraftingBookCategory categoryByName(String name) {
            for (CraftingBookCategory c : CraftingBookCategory.values()) {
                if (c.name().equalsIgnoreCase(name)) return c;
            }
            return CraftingBookCategory.MISC;
        }

        @Override
        public MapCodec<ShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
