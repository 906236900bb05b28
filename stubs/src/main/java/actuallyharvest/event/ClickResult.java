// Stand-in for Actually Harvest's ClickResult: only the members this project calls.
package actuallyharvest.event;

import net.minecraft.world.InteractionResult;

/** The outcome of a right-click harvest: whether it was handled, and the interaction result. */
public record ClickResult(boolean handled, InteractionResult result) {
    public static ClickResult pass() {
        return new ClickResult(false, InteractionResult.PASS);
    }

    public static ClickResult success() {
        return new ClickResult(true, InteractionResult.SUCCESS);
    }
}
