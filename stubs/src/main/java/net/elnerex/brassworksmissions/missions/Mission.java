// Stand-in for Brassworks Missions' Mission: only the members this project calls.
// (A mission a player is given.)
package net.elnerex.brassworksmissions.missions;

public record Mission(String id, String title) {
    public String getTitle() {
        return title;
    }
}
