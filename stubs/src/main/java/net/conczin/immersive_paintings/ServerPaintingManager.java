// Stand-in for Immersive Paintings' ServerPaintingManager: only the members this project calls.
package net.conczin.immersive_paintings;

public class ServerPaintingManager {
}
