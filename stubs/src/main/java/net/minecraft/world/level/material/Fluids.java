// Stand-in for Minecraft's Fluids: only the members this project calls.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla fluids, registered under their vanilla ids. */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() { });
    public static final Fluid WATER = register("water", new Fluid() { });
    public static final Fluid LAVA = register("lava", new Fluid() { });

    private static Fluid register(String id, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(id), fluid);
    }
}
