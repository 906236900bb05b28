// Stand-in for Minecraft's RegistryFriendlyByteBuf: only the members this project calls.
package net.minecraft.network;

public class RegistryFriendlyByteBuf {
}
