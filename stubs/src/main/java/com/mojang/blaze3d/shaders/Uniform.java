// Stand-in for Minecraft's (blaze3d) Uniform: only the members this project calls.
package com.mojang.blaze3d.shaders;

public class Uniform {
}
