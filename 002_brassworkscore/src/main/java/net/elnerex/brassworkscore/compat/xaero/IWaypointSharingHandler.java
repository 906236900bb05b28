/*
 * Declares a single hook for sharing a waypoint privately.
 */
package net.elnerex.brassworkscore.compat.xaero;

public interface IWaypointSharingHandler {
	
	void sharePrivately();
	
}
