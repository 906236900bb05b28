// Stand-in for Minecraft's SharedSuggestionProvider: only the members this project calls.
package net.minecraft.commands;

public class SharedSuggestionProvider {
}
