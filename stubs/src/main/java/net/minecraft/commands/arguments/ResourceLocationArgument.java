// Stand-in for Minecraft's ResourceLocationArgument: only the members this project calls.
package net.minecraft.commands.arguments;

public class ResourceLocationArgument {
}
