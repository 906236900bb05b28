// Stand-in for Minecraft's NarrationElementOutput: only the members this project calls.
package net.minecraft.client.gui.narration;

/** Where a widget puts its narration; there is no narrator here. */
public interface NarrationElementOutput {
}
