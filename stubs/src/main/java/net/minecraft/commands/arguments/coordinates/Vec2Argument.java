// Stand-in for Minecraft's Vec2Argument: only the members this project calls.
package net.minecraft.commands.arguments.coordinates;

public class Vec2Argument {
}
