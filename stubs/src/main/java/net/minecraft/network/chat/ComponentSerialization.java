// Stand-in for Minecraft's ComponentSerialization: only the members this project calls.
package net.minecraft.network.chat;

public class ComponentSerialization {
}
