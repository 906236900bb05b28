// Stand-in for Minecraft's (blaze3d) VertexConsumer: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
