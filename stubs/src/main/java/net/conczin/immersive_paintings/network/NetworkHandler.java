// Stand-in for Immersive Paintings' NetworkHandler: only the members this project calls.
package net.conczin.immersive_paintings.network;

public class NetworkHandler {
}
