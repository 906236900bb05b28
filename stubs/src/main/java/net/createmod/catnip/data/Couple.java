// Stand-in for Catnip's Couple: only the members this project calls.
package net.createmod.catnip.data;

public class Couple<T> {
}
