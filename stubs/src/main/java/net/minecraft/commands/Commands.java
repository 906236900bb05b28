// Stand-in for Minecraft's Commands: only the members this project calls.
package net.minecraft.commands;

public class Commands {
}
