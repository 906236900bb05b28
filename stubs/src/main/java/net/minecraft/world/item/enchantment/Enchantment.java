// Stand-in for Minecraft's Enchantment: only the members this project calls.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public static class Builder {
    }
}
