// Stand-in for Minecraft's CommandBuildContext: only the members this project calls.
package net.minecraft.commands;

public class CommandBuildContext {
}
