// Stand-in for Minecraft's ByteBufCodecs: only the members this project calls.
package net.minecraft.network.codec;

public class ByteBufCodecs {
}
