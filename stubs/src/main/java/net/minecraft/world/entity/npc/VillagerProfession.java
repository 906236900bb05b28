// Stand-in for Minecraft's VillagerProfession: only the members this project calls.
package net.minecraft.world.entity.npc;

public class VillagerProfession {
}
