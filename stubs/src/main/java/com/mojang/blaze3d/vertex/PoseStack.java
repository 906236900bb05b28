// Stand-in for Minecraft's (blaze3d) PoseStack: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
