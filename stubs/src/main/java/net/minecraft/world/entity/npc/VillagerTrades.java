// Stand-in for Minecraft's VillagerTrades: only the members this project calls.
package net.minecraft.world.entity.npc;

public class VillagerTrades {
    public static class ItemListing {
    }
    public static class ItemsForEmeralds {
    }
}
