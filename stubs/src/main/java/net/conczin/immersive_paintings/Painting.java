// Stand-in for Immersive Paintings' Painting: only the members this project calls.
package net.conczin.immersive_paintings;

public class Painting {
}
