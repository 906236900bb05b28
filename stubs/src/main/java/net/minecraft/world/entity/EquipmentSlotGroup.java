// Stand-in for Minecraft's EquipmentSlotGroup: only the members this project calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY("any"),
    MAINHAND("mainhand", EquipmentSlot.MAINHAND),
    OFFHAND("offhand", EquipmentSlot.OFFHAND),
    HAND("hand", EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND),
    FEET("feet", EquipmentSlot.FEET),
    LEGS("legs", EquipmentSlot.LEGS),
    CHEST("chest", EquipmentSlot.CHEST),
    HEAD("head", EquipmentSlot.HEAD),
    ARMOR("armor", EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD),
    BODY("body", EquipmentSlot.BODY);

    private final String key;
    private final java.util.List<EquipmentSlot> slots;

    EquipmentSlotGroup(String key, EquipmentSlot... slots) {
        this.key = key;
        this.slots = java.util.List.of(slots);
    }

    public boolean test(EquipmentSlot slot) {
        return this == ANY || slots.contains(slot);
    }

    public String getSerializedName() {
        return key;
    }
}
