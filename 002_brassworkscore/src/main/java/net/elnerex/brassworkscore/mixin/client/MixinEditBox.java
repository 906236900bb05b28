/*
 * Filters every string inserted into an EditBox: at entry, insertText's argument is swapped for
 * the output of SanitizerConfig.sanitize when containsBlockedContent flags it, and passed through
 * otherwise, so the chat input and other text fields follow one rule.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.components.EditBox;
import net.elnerex.brassworkscore.content.chatsanitize.SanitizerConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(EditBox.class)
public class MixinEditBox {

    @ModifyVariable(method = "insertText", at = @At("HEAD"), argsOnly = true)
    private String sanitizeInput(String text) {
        if (SanitizerConfig.containsBlockedContent(text)) {
            return SanitizerConfig.sanitize(text);
        }
        return text;
    }
}
