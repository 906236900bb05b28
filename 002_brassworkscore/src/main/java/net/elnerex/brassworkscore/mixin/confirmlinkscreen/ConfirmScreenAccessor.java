/*
 * Exposes ConfirmScreen's private callback so the restyled link screen's buttons can report the
 * user's choice.
 */
package net.elnerex.brassworkscore.mixin.confirmlinkscreen;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.gui.screens.ConfirmScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ConfirmScreen.class)
public interface ConfirmScreenAccessor {
    @Accessor("callback")
    BooleanConsumer brassworks$getCallback();
}
