// Stand-in for Minecraft's ShaderInstance: only the members this project calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** A named shader; no GL program. Uniforms are made on first ask and kept. */
public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        this.name = shaderLocation.toString();
        this.vertexFormat = vertexFormat;
    }

    public Uniform getUniform(String name) {
        return uniforms.computeIfAbsent(name, Uniform::new);
    }

    @Override
    public void close() {
    }
}
