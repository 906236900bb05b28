/*
 * Keeps, as overworld saved data under "brassworks_stock_links", the last reported contents of
 * each stock link, grouped by network UUID and then by global position. updateLink and removeLink
 * change the map and mark it dirty so the game writes it on its next save. ShopScanner reads it
 * through getLinksForNetwork to work out shop stock. save and the private load use the same NBT
 * layout.
 */
package net.elnerex.brassworkscore.content.shop.data;

import com.simibubi.create.content.logistics.BigItemStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.createmod.catnip.nbt.NBTHelper;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The list given to updateLink is stored as is, so later changes the caller makes to it also show
 * up here.
 */
public class ShopStorageData extends SavedData {

    // Map<NetworkID, Map<GlobalPosition, List<Items>>>
    private final Map<UUID, Map<GlobalPos, List<BigItemStack>>> networkInventories = new HashMap<>();

    /**
     * Replaces any contents previously stored for this position in this network.
     */
    public void updateLink(UUID networkId, GlobalPos pos, List<BigItemStack> contents) {
        networkInventories.computeIfAbsent(networkId, k -> new HashMap<>()).put(pos, contents);
        setDirty();
    }

    /**
     * An unknown network is ignored. The data is marked dirty even when the position was not
     * present. A network whose last link is removed is dropped, so later lookups return an empty
     * map.
     */
    public void removeLink(UUID networkId, GlobalPos pos) {
        if (networkInventories.containsKey(networkId)) {
            Map<GlobalPos, List<BigItemStack>> links = networkInventories.get(networkId);
            if (links != null) {
                links.remove(pos);
                setDirty();
                if (links.isEmpty()) {
                    networkInventories.remove(networkId);
                }
            }
        }
    }

    public Map<GlobalPos, List<BigItemStack>> getLinksForNetwork(UUID networkId) {
        // For an unknown network a new empty map is returned and not stored, so anything put into
        // it is lost.
        return networkInventories.getOrDefault(networkId, new HashMap<>());
    }

    /**
     * When nothing has been saved yet, a new empty instance is created. It always lives in the
     * overworld's storage, so every dimension shares one instance.
     */
    public static ShopStorageData load(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ShopStorageData::new, ShopStorageData::load),
                "brassworks_stock_links"
        );
    }

    private static ShopStorageData load(CompoundTag nbt, HolderLookup.Provider registries) {
        ShopStorageData data = new ShopStorageData();
        if (nbt.contains("Networks")) {
            NBTHelper.iterateCompoundList(nbt.getList("Networks", Tag.TAG_COMPOUND), netTag -> {
                UUID networkId = netTag.getUUID("Id");
                Map<GlobalPos, List<BigItemStack>> links = new HashMap<>();

                NBTHelper.iterateCompoundList(netTag.getList("Links", Tag.TAG_COMPOUND), linkTag -> {
                    // A link with no "Dim" entry is read as overworld, matching save, which writes
                    // Dim only for other dimensions.
                    GlobalPos pos = GlobalPos.of(
                            linkTag.contains("Dim") ? ResourceKey.create(Registries.DIMENSION, NBTHelper.readResourceLocation(linkTag, "Dim")) : Level.OVERWORLD,
                            NBTHelper.readBlockPos(linkTag, "Pos")
                    );

                    List<BigItemStack> items = new ArrayList<>();
                    if (linkTag.contains("Items")) {
                        NBTHelper.iterateCompoundList(linkTag.getList("Items", Tag.TAG_COMPOUND), itemTag -> {
                            ItemStack stack = ItemStack.parseOptional(registries, itemTag.getCompound("Stack"));
                            int count = itemTag.getInt("Count");
                            // Stacks that parse as empty, for example items no longer registered,
                            // are dropped, so that link loads with fewer entries.
                            if (!stack.isEmpty()) {
                                items.add(new BigItemStack(stack, count));
                            }
                        });
                    }

                    links.put(pos, items);
                });
                data.networkInventories.put(networkId, links);
            });
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        nbt.put("Networks", NBTHelper.writeCompoundList(networkInventories.entrySet(), netEntry -> {
            CompoundTag netTag = new CompoundTag();
            netTag.putUUID("Id", netEntry.getKey());
            netTag.put("Links", NBTHelper.writeCompoundList(netEntry.getValue().entrySet(), linkEntry -> {
                CompoundTag linkTag = new CompoundTag();
                GlobalPos pos = linkEntry.getKey();
                linkTag.put("Pos", NbtUtils.writeBlockPos(pos.pos()));
                if (pos.dimension() != Level.OVERWORLD) {
                    NBTHelper.writeResourceLocation(linkTag, "Dim", pos.dimension().location());
                }
                linkTag.put("Items", NBTHelper.writeCompoundList(linkEntry.getValue(), bigStack -> {
                    CompoundTag itemTag = new CompoundTag();
                    ItemStack saveStack = bigStack.stack.copy();
                    saveStack.setCount(1); // Always save as 1
                    itemTag.put("Stack", saveStack.saveOptional(registries));
                    // The real quantity is stored in Count apart from the stack, and load reads it
                    // back into the BigItemStack count.
                    itemTag.putInt("Count", bigStack.count);
                    return itemTag;
                }));
                return linkTag;
            }));
            return netTag;
        }));
        return nbt;
    }

}
