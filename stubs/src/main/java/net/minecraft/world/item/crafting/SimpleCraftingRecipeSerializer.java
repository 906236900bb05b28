// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: only the members this project calls.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** Serializer of a code-defined crafting recipe: only its book category is stored. */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final MapCodec<T> codec;
    private final StreamCodec<RegistryFriendlyByteBuf, T> streamCodec;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        this.codec = Codec.STRING.optionalFieldOf("category", "misc").xmap(
                name -> factory.create(byName(name)),
                recipe -> recipe.category().name().toLowerCase(Locale.ROOT));
        this.streamCodec = StreamCodec.of(
                (buf, recipe) -> buf.writeVarInt(recipe.category().ordinal()),
                buf -> factory.create(CraftingBookCategory.values()[buf.readVarInt()]));
    }

    private static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : CraftingBookCategory.values()) {
            if (c.name().equalsIgnoreCase(name)) return c;
        }
        return CraftingBookCategory.MISC;
    }

    @Override
    public MapCodec<T> codec() {
        return codec;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
