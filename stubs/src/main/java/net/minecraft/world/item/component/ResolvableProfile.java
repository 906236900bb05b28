// Stand-in for Minecraft's ResolvableProfile: only the members this project calls.
package net.minecraft.world.item.component;

public class ResolvableProfile {
}
