// Stand-in for Minecraft's EquipmentSlot: only the members this project calls.
package net.minecraft.world.entity;

public class EquipmentSlot {
}
