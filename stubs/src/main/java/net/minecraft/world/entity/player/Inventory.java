// Stand-in for Minecraft's Inventory: only the members this project calls.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A player's 36 main slots (0-8 the hotbar), 4 armour slots (feet to head) and the offhand slot,
 * numbered in that order as one container.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public static boolean isHotbarSlot(int slot) {
        return slot >= 0 && slot < SELECTION_SIZE;
    }

    public ItemStack getSelected() {
        return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY;
    }

    // ---- container view over the three lists ----

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    private NonNullList<ItemStack> listFor(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list;
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot;
            slot -= list.size();
        }
        return -1;
    }

    @Override
    public ItemStack getItem(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        return list == null ? ItemStack.EMPTY : list.get(indexIn(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list != null) {
            list.set(indexIn(slot), stack);
            setChanged();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null) return ItemStack.EMPTY;
        int i = indexIn(slot);
        ItemStack stack = list.get(i);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(amount);
        if (stack.isEmpty()) list.set(i, ItemStack.EMPTY);
        setChanged();
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list == null) return ItemStack.EMPTY;
        int i = indexIn(slot);
        ItemStack stack = list.get(i);
        list.set(i, ItemStack.EMPTY);
        return stack;
    }

    public void removeItem(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.EMPTY);
                    setChanged();
                    return;
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) if (!s.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
        }
        setChanged();
    }

    /**
     * Does nothing in this stub. Minecraft's inventory bumps a change counter here, so nothing in
     * this stub tracks how often the contents changed.
     */
    @Override
    public void setChanged() {
    }

    @Override
    public boolean stillValid(Player player) {
        // Ignores the given player and checks only that the owner is still present. Minecraft also
        // requires the given player to be within reach of the owner.
        return !this.player.isRemoved();
    }

    // ---- adding ----

    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    private boolean canStackOnto(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)
                && existing.isStackable() && existing.getCount() < getMaxStackSize(existing);
    }

    /** The first slot the stack can merge into: the selected slot, the offhand, then the main slots. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (canStackOnto(getSelected(), stack)) return selected;
        if (canStackOnto(offhand.get(0), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (canStackOnto(items.get(i), stack)) return i;
        return -1;
    }

    /** Moves as much of the stack as fits into one slot; answers what is left. */
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) {
            existing = stack.copyWithCount(0);
            setItem(slot, existing);
        }
        int room = getMaxStackSize(existing) - existing.getCount();
        int moved = Math.min(count, room);
        if (moved == 0) return count;
        existing.grow(moved);
        setChanged();
        return count - moved;
    }

    /** Adds the stack (shrinking it by what was taken); true if anything was taken. */
    public boolean add(ItemStack stack) {
        return add(-1, stack);
    }

    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            if (slot == -1) slot = getFreeSlot();
            if (slot >= 0) {
                // Minecraft also gives the stack placed here, and any stack grown in addResource,
                // a pop time of 5 for the pickup animation; this stub does not.
                items.set(slot, stack.copyAndClear());
                setChanged();
                return true;
            }
            if (player.getAbilities().instabuild) {
                stack.setCount(0);
                return true;
            }
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    /** Adds the stack, dropping whatever does not fit at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        // Minecraft also sends the changed slots to a server player's client. This stub sends
        // nothing: it only adds, then drops what is left over.
        if (!stack.isEmpty()) player.drop(stack, false);
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true;
        }
        return false;
    }

    @Override
    public int countItem(Item item) {
        int count = 0;
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack s : list) if (s.is(item)) count += s.getCount();
        }
        return count;
    }

    /** The stack in an equipment slot: the selected hotbar slot, the offhand or an armour slot. */
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> getSelected();
            case OFFHAND -> offhand.get(0);
            case FEET, LEGS, CHEST, HEAD -> armor.get(slot.getIndex());
            default -> ItemStack.EMPTY;
        };
    }

    public void setItemBySlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> items.set(selected, stack);
            case OFFHAND -> offhand.set(0, stack);
            case FEET, LEGS, CHEST, HEAD -> armor.set(slot.getIndex(), stack);
            default -> {
            }
        }
        setChanged();
    }
}
