// Stand-in for Minecraft's EquipmentSlotGroup: only the members this project calls.
package net.minecraft.world.entity;

public class EquipmentSlotGroup {
}
