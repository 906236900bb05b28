package net.elnerex.brassworkscore.mixin.sdl;

import com.hypherionmc.sdlink.api.messaging.discord.DiscordMessage;
import com.hypherionmc.sdlink.api.messaging.discord.DiscordMessageBuilder;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Restriction(require = @Condition("sdlink"))
@Mixin(value = DiscordMessage.class, remap = false)
public class DiscordMessageMixin {

    /**
     * Intercepts the message constructor and strips custom glyphs from the message text.
     */
    @Redirect(
            method = "<init>(Lcom/hypherionmc/sdlink/api/messaging/discord/DiscordMessageBuilder;)V",
            // We intercept the exact call to getMessage() on the builder
            at = @At(value = "INVOKE", target = "Lcom/hypherionmc/sdlink/api/messaging/discord/DiscordMessageBuilder;getMessage()Ljava/lang/String;"),
            remap = false
    )
    private String brassworks$filterGlyphsFromMessage(DiscordMessageBuilder builder) {
        // 1. Get the message as the library intended
        String originalMessage = builder.getMessage();

        // Null and empty messages pass through untouched, as there is nothing to strip.
        if (originalMessage == null || originalMessage.isEmpty()) {
            return originalMessage;
        }

        // 2. Do the clean up
        String cleanedMessage = originalMessage;

        // Every glyph is removed wherever it appears, so a message made only of glyphs becomes an
        // empty string.
        for (String glyph : BrassworksGlyphs.getAllCharactersList()) {
            // The contains check skips building a new string for glyphs that are absent.
            if (cleanedMessage.contains(glyph)) {
                cleanedMessage = cleanedMessage.replace(glyph, "");
            }
        }

        // 3. Swap in the clean string
        return cleanedMessage;
    }
}
