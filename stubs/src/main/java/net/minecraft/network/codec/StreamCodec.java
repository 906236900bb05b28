// Stand-in for Minecraft's StreamCodec: only the members this project calls.
package net.minecraft.network.codec;

public class StreamCodec<T, U> {
}
