// Stand-in for catnip's Iterate: only the members this project calls.
package net.createmod.catnip.data;

public class Iterate {
    public static final boolean[] trueAndFalse = {true, false};
}
