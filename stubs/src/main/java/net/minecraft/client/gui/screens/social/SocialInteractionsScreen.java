// Stand-in for Minecraft's SocialInteractionsScreen: only the members this project calls.
package net.minecraft.client.gui.screens.social;

public class SocialInteractionsScreen {
}
