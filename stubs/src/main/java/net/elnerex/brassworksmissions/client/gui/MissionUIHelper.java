// Stand-in for Brassworks Missions' (the maker's other mod) MissionUIHelper: only the members this project calls.
package net.elnerex.brassworksmissions.client.gui;

public class MissionUIHelper {
}
