// Stand-in for Minecraft's FluidState: only the members this project calls.
package net.minecraft.world.level.material;

/** The fluid in a block and how much of it (8 = a full source). */
public final class FluidState {
    private final Fluid type;
    private final int amount;

    public FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Fluid getType() {
        return type;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }
}
