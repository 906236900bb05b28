// Stand-in for Minecraft's ResourceArgument: only the members this project calls.
package net.minecraft.commands.arguments;

public class ResourceArgument {
}
