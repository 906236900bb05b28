// Stand-in for Immersive Paintings' PaintingRegisterPayload: only the members this project calls.
package net.conczin.immersive_paintings.network.payload.c2s;

public class PaintingRegisterPayload {
}
