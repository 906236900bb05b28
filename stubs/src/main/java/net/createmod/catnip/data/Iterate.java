// Stand-in for Catnip's Iterate: only the members this project calls.
package net.createmod.catnip.data;

public class Iterate {
}
