// Stand-in for Minecraft's ItemLore: only the members this project calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** The extra tooltip lines of an item. */
public record ItemLore(List<Component> lines, List<Component> styledLines) {
    public static final ItemLore EMPTY = new ItemLore(List.of());
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemLore> STREAM_CODEC =
            ComponentSerialization.STREAM_CODEC.apply(ByteBufCodecs.<RegistryFriendlyByteBuf, Component>list()).map(ItemLore::new, ItemLore::lines);

    public ItemLore(List<Component> lines) {
        // The styled lines here are the plain lines; Minecraft applies the lore style to them.
        this(lines, lines);
    }
}
