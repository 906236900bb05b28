// Stand-in for Catnip's AngleHelper: only the members this project calls.
package net.createmod.catnip.math;

public class AngleHelper {
}
