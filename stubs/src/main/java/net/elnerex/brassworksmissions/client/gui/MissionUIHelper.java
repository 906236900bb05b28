// Stand-in for Brassworks Missions' MissionUIHelper: only the members this project calls.
package net.elnerex.brassworksmissions.client.gui;

public class MissionUIHelper {
    /** Text colour of completed (or unavailable) entries. */
    public static final int COMPLETED_TITLE_COLOR = 0x7A7A7A;
}
