// Stand-in for Minecraft's TranslatableContents: only the members this project calls.
package net.minecraft.network.chat.contents;

public class TranslatableContents {
}
