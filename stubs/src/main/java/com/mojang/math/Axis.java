// Stand-in for Minecraft's Axis: only the members this project calls.
package com.mojang.math;

public class Axis {
}
