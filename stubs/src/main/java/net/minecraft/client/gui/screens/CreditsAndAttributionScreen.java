// Stand-in for Minecraft's CreditsAndAttributionScreen: only the members this project calls.
package net.minecraft.client.gui.screens;

public class CreditsAndAttributionScreen {
}
