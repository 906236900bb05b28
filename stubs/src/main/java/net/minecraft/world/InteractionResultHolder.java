// Stand-in for Minecraft's InteractionResultHolder: only the members this project calls.
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
