// Stand-in for Minecraft's RenderType: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;

/** A named way to draw; kept as name, vertex format and mode (there is no GL). */
public class RenderType extends RenderStateShard {
    /**
     * Every built-in type here uses POSITION_TEX_COLOR quads, while Minecraft gives each its own
     * format, such as the block format for solid.
     */
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, null);
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, null);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, null);
    private static final RenderType TEXT_BACKGROUND = new RenderType("text_background", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, null);
    private static final RenderType TEXT_BACKGROUND_SEE_THROUGH = new RenderType("text_background_see_through", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, null);

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final ResourceLocation texture;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, ResourceLocation texture) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.texture = texture;
    }

    /**
     * Buffer size, crumbling, sorting and the composite state are ignored, so the result holds
     * only name, format and mode; Minecraft's keeps the state.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, null);
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType textBackground() { return TEXT_BACKGROUND; }
    public static RenderType textBackgroundSeeThrough() { return TEXT_BACKGROUND_SEE_THROUGH; }

    /**
     * Each call builds a new instance, unlike Minecraft, which hands back the same one for the
     * same texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, texture);
    }

    public static RenderType entityTranslucentCull(ResourceLocation texture) {
        return new RenderType("entity_translucent_cull", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, texture);
    }

    /** The pieces of state a render type is made of. */
    public static final class CompositeState {
        private final ShaderStateShard shaderState;
        private final TransparencyStateShard transparencyState;
        private final WriteMaskStateShard writeMaskState;
        private final boolean outline;

        private CompositeState(ShaderStateShard shaderState, TransparencyStateShard transparencyState, WriteMaskStateShard writeMaskState, boolean outline) {
            this.shaderState = shaderState;
            this.transparencyState = transparencyState;
            this.writeMaskState = writeMaskState;
            this.outline = outline;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private ShaderStateShard shaderState;
            private TransparencyStateShard transparencyState;
            private WriteMaskStateShard writeMaskState;

            public CompositeStateBuilder setShaderState(ShaderStateShard shaderState) {
                this.shaderState = shaderState;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard transparencyState) {
                this.transparencyState = transparencyState;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard writeMaskState) {
                this.writeMaskState = writeMaskState;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(shaderState, transparencyState, writeMaskState, outline);
            }
        }
    }
}
