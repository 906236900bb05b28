// Stand-in for Brassworks Missions' (the maker's other mod) MissionController: only the members this project calls.
package net.elnerex.brassworksmissions.missions;

public class MissionController {
}
