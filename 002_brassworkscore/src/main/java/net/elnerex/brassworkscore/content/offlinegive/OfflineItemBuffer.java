/*
 * Holds items owed to players who cannot receive them yet and hands them over later, persisted as
 * world saved data. queueItem appends an entry under the player's UUID and marks the data dirty.
 * tryGiveItems pushes each entry into the player's inventory in chunks no larger than a stack,
 * sends one notification per entry that moved, and drops entries and players that have been fully
 * paid. save and load convert the map to and from a Players compound of per-UUID lists of Item and
 * Count tags.
 */
package net.elnerex.brassworkscore.content.offlinegive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.elnerex.brassworkscore.content.notification.NotificationPreset;

public class OfflineItemBuffer extends SavedData {
    private static final String DATA_NAME = "brassworks_offline_items";
    private final Map<UUID, List<OfflineStack>> buffer = new HashMap<>();

    /**
     * Stores a one-item template plus a separate count, so an entry can hold more than one stack's
     * worth, for example 150 of an item whose stack limit is 64.
     */
    public static class OfflineStack {
        public final ItemStack item;
        public int count;

        public OfflineStack(ItemStack item, int count) {
            this.item = item.copy();
            this.item.setCount(1);
            this.count = count;
        }
    }

    public static OfflineItemBuffer get(ServerLevel level) {
        // Always reads from the overworld's data storage, so every dimension shares one buffer.
        // The factory creates an empty buffer when none is saved yet.
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<OfflineItemBuffer>(OfflineItemBuffer::new, OfflineItemBuffer::load, null),
                DATA_NAME
        );
    }

    public static OfflineItemBuffer load(CompoundTag tag, HolderLookup.Provider provider) {
        OfflineItemBuffer data = new OfflineItemBuffer();
        CompoundTag playersTag = tag.getCompound("Players");
        for (String uuidStr : playersTag.getAllKeys()) {
            UUID uuid = UUID.fromString(uuidStr);
            // Type 10 is the NBT compound tag type, so each list element is read as an Item/Count
            // compound.
            ListTag itemsTag = playersTag.getList(uuidStr, 10);
            List<OfflineStack> items = new ArrayList<>();
            for (int i = 0; i < itemsTag.size(); i++) {
                CompoundTag entryTag = itemsTag.getCompound(i);
                Optional<ItemStack> parsed = ItemStack.parse(provider, entryTag.getCompound("Item"));
                int count = entryTag.getInt("Count");
                // Entries whose item fails to parse are dropped rather than kept as an empty
                // stack.
                parsed.ifPresent(stack -> items.add(new OfflineStack(stack, count)));
            }
            data.buffer.put(uuid, items);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag playersTag = new CompoundTag();
        for (Map.Entry<UUID, List<OfflineStack>> entry : buffer.entrySet()) {
            ListTag itemsTag = new ListTag();
            for (OfflineStack oStack : entry.getValue()) {
                CompoundTag entryTag = new CompoundTag();
                Tag itemTag = oStack.item.saveOptional(provider);
                entryTag.put("Item", itemTag);
                entryTag.putInt("Count", oStack.count);
                itemsTag.add(entryTag);
            }
            playersTag.put(entry.getKey().toString(), itemsTag);
        }
        tag.put("Players", playersTag);
        return tag;
    }

    public void queueItem(UUID playerId, ItemStack stack) {
        buffer.computeIfAbsent(playerId, k -> new ArrayList<>()).add(new OfflineStack(stack, stack.getCount()));
        setDirty();
    }

    public void tryGiveItems(ServerPlayer player) {
        UUID playerId = player.getUUID();
        if (!buffer.containsKey(playerId)) return;

        List<OfflineStack> items = buffer.get(playerId);
        Iterator<OfflineStack> iterator = items.iterator();
        boolean gaveAnything = false;

        while (iterator.hasNext()) {
            OfflineStack offlineStack = iterator.next();
            String itemName = offlineStack.item.getHoverName().getString();
            ItemStack iconStack = offlineStack.item.copy(); // Save for icon
            int totalGivenThisTick = 0;

            while (offlineStack.count > 0) {
                int amountToGive = Math.min(offlineStack.count, offlineStack.item.getMaxStackSize());
                ItemStack stackToGive = offlineStack.item.copy();
                stackToGive.setCount(amountToGive);

                // Creative mode is switched off around the add so that Inventory.add leaves the
                // unplaced remainder in stackToGive instead of clearing it. The original flag is
                // restored right after.
                boolean wasCreative = player.getAbilities().instabuild;
                player.getAbilities().instabuild = false;
                player.getInventory().add(stackToGive);
                player.getAbilities().instabuild = wasCreative;

                // What fit is the requested amount minus the remainder. With 150 owed and a limit
                // of 64, the passes give 64, 64 and 22 when there is room. If a pass places
                // nothing, the loop stops and the rest stays queued.
                int amountGiven = amountToGive - stackToGive.getCount();
                if (amountGiven > 0) {
                    totalGivenThisTick += amountGiven;
                    offlineStack.count -= amountGiven;
                }

                if (amountGiven == 0) break;
            }

            if (totalGivenThisTick > 0) {
                gaveAnything = true;
                // Notification is sent per-entry, aggregates only this call
                String msg = String.format("You have been awarded %dx %s!", totalGivenThisTick, itemName);
                NotificationPreset.withItem(Component.literal(msg), iconStack, 2).sendTo(player);
            }

            // Only fully delivered entries are removed. Partly delivered ones keep their reduced
            // count for the next call.
            if (offlineStack.count <= 0) iterator.remove();
        }

        if (items.isEmpty()) buffer.remove(playerId);
        // The open menu is synced and the data marked dirty only when the inventory actually
        // changed.
        if (gaveAnything) {
            player.containerMenu.broadcastChanges();
            setDirty();
        }
    }
}
