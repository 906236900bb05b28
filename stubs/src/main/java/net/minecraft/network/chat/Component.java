// Stand-in for Minecraft's Component: only the members this project calls.
package net.minecraft.network.chat;

public class Component {
}
