package net.elnerex.brassworkscore.compat.stuffnadditions;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * A handler to cycle through different modes for Create: Stuff & Additions Jetpacks.
 */
public class JetpackModeHandler {

    /**
     * Cycles the jetpack mode stored on the chest item and shows the new mode to the player.
     * @param entity The entity wearing the chest item. Only acts if this is a Player.
     */
    public static void execute(Entity entity) {
        // Mode is read from and written to the chest slot item's custom data.
        if (!(entity instanceof Player player)) {
            return;
        }

        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestplate.isEmpty()) {
            return;
        }

        CustomData customData = chestplate.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // copyTag returns a copy, so this tag is only read; the write goes through
        // CustomData.update below.
        CompoundTag tag = customData.copyTag();

        // A missing key reads as 0, so an untagged item starts at 0 and the first cycle sets 1.
        int currentMode = tag.getInt("JetpackMode");
        // Cycles 0 -> 1 -> 2 -> 0; for example a stored 2 becomes (2 + 1) % 3 = 0.
        int newMode = (currentMode + 1) % 3;

        CustomData.update(DataComponents.CUSTOM_DATA, chestplate, nbt -> {
            nbt.putInt("JetpackMode", newMode);
        });

        String status = "";
        ChatFormatting color = ChatFormatting.WHITE;
        // Each mode value produced above has a case here, so status is never left empty.
        switch (newMode) {
            case 0:
                status = "Jetpack Mode: Active (Default)";
                color = ChatFormatting.GREEN;
                break;
            case 1:
                status = "Jetpack Mode: Hover";
                color = ChatFormatting.GOLD;
                break;
            case 2:
                status = "Jetpack Mode: DISABLED";
                color = ChatFormatting.RED;
                break;
        }

        // The true flag shows the text above the hotbar instead of in chat.
        player.displayClientMessage(Component.literal(status).withStyle(color), true);
    }
}
