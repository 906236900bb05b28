// Stand-in for Minecraft's (blaze3d) RenderSystem: only the members this project calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
