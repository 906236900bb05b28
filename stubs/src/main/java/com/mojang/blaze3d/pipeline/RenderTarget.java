// Stand-in for Minecraft's (blaze3d) RenderTarget: only the members this project calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
