// Stand-in for Immersive Paintings' PaintingSyncPayload: only the members this project calls.
package net.conczin.immersive_paintings.network.payload.s2c;

public class PaintingSyncPayload {
}
