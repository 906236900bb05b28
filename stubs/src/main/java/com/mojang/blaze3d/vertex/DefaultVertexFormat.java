// Stand-in for Minecraft's DefaultVertexFormat: only the members this project calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("position_tex_color");
}
