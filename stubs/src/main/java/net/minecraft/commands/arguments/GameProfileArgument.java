// Stand-in for Minecraft's GameProfileArgument: only the members this project calls.
package net.minecraft.commands.arguments;

public class GameProfileArgument {
}
