// Stand-in for Minecraft's ItemArgument: only the members this project calls.
package net.minecraft.commands.arguments.item;

public class ItemArgument {
}
