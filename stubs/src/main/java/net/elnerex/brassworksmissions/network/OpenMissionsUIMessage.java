// Stand-in for Brassworks Missions' (the maker's other mod) OpenMissionsUIMessage: only the members this project calls.
package net.elnerex.brassworksmissions.network;

public class OpenMissionsUIMessage {
}
