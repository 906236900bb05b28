// Stand-in for Minecraft's Fluid: only the members this project calls.
package net.minecraft.world.level.material;

/** A kind of fluid (empty, water, lava...). */
public abstract class Fluid {
    private final FluidState defaultFluidState = new FluidState(this, 8);

    protected Fluid() {
    }

    public FluidState defaultFluidState() {
        return defaultFluidState;
    }
}
