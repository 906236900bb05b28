package net.elnerex.brassworkscore.compat.numismatics;

import net.minecraft.world.item.ItemStack;

/**
 * Shared static slot holding the stack for the bank screen; reset to EMPTY rather than null.
 */
public class BankScreenState {
    /** Item stack pending for the bank screen; empty when none is set. */
    public static ItemStack pendingRenderItem = ItemStack.EMPTY;
}
