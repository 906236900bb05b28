// Stand-in for Minecraft's RenderStateShard: only the members this project calls.
package net.minecraft.client.renderer;

import java.util.function.Supplier;

/** A named piece of render state. */
public abstract class RenderStateShard {
    public static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
    public static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

    protected final String name;

    /**
     * Unlike Minecraft's shards, which also take setup and clear actions run around drawing, these
     * keep only a name, so no shard here changes any render state.
     */
    public RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        private final boolean writeColor;
        private final boolean writeDepth;

        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask_state");
            this.writeColor = writeColor;
            this.writeDepth = writeDepth;
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        private final Supplier<ShaderInstance> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader");
            this.shader = shader;
        }
    }
}
