// Stand-in for Brassworks Missions' (the maker's other mod) MissionEvent: only the members this project calls.
package net.elnerex.brassworksmissions.event;

public class MissionEvent {
    public static class Completed {
    }
    public static class Reset {
    }
}
