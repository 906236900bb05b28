// Stand-in for Minecraft's FriendlyByteBuf: only the members this project calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
