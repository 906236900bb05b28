// Stand-in for Brassworks Missions' (the maker's other mod) UiScreenRenderHelper: only the members this project calls.
package net.elnerex.brassworksmissions.client.gui;

public class UiScreenRenderHelper {
}
