// Stand-in for Minecraft's ShaderInstance: only the members this project calls.
package net.minecraft.client.renderer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A core shader read as the game reads it: its program JSON {@code assets/<ns>/shaders/core/<name>.json} and the
 * vertex ({@code .vsh}) and fragment ({@code .fsh}) sources it names, through the resource provider given (a missing
 * file throws {@link java.io.FileNotFoundException}); no GL program. Its uniforms are those the JSON declares.
 */
public class ShaderInstance implements AutoCloseable {
    private final String name;
    private final VertexFormat vertexFormat;
    private final Map<String, Uniform> uniforms = new HashMap<>();

    public ShaderInstance(ResourceProvider resourceProvider, ResourceLocation shaderLocation, VertexFormat vertexFormat) throws IOException {
        this.name = shaderLocation.toString();
        this.vertexFormat = vertexFormat;
        ResourceLocation json = ResourceLocation.fromNamespaceAndPath(shaderLocation.getNamespace(), "shaders/core/" + shaderLocation.getPath() + ".json");
        try (Reader reader = new InputStreamReader(resourceProvider.getResourceOrThrow(json).open(), StandardCharsets.UTF_8)) {
            JsonObject program = JsonParser.parseReader(reader).getAsJsonObject();
            readSource(resourceProvider, program.get("vertex").getAsString(), ".vsh");
            readSource(resourceProvider, program.get("fragment").getAsString(), ".fsh");
            if (program.has("uniforms")) {
                for (JsonElement uniform : program.getAsJsonArray("uniforms")) {
                    String uniformName = uniform.getAsJsonObject().get("name").getAsString();
                    // Type, count and default values are dropped; Minecraft's uniforms keep them.
                    uniforms.put(uniformName, new Uniform(uniformName));
                }
            }
        }
    }

    private static void readSource(ResourceProvider resourceProvider, String program, String extension) throws IOException {
        ResourceLocation location = ResourceLocation.parse(program);
        try (InputStream in = resourceProvider.getResourceOrThrow(ResourceLocation.fromNamespaceAndPath(location.getNamespace(), "shaders/core/" + location.getPath() + extension)).open()) {
            // Read only so a missing file throws; Minecraft's compiles the source.
            in.readAllBytes();
        }
    }

    /** The uniform the program JSON declares by that name, else null. */
    public Uniform getUniform(String name) {
        return uniforms.get(name);
    }

    @Override
    public void close() {
    }
}
