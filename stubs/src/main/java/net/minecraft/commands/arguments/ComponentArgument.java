// Stand-in for Minecraft's ComponentArgument: only the members this project calls.
package net.minecraft.commands.arguments;

public class ComponentArgument {
}
