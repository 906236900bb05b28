package net.elnerex.brassworkscore.foundation.util;

import net.minecraft.network.chat.Component;

/**
 * Writes text in small capitals: lowercase latin letters become their small capital forms, while
 * capitals, digits and everything else stay as they are.
 */
public class SmallCapsTransformer {

    /**
     * Indexed by letter, 'a' to 'z'. 'x' has no small capital form and stays 'x'.
     */
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    /**
     * A null text throws here on text.length(); an empty text gives an empty literal.
     */
    public static Component transform(String text) {
        // For example, "Brassworks Marketplace" gives "Bʀᴀꜱꜱᴡᴏʀᴋꜱ Mᴀʀᴋᴇᴛᴘʟᴀᴄᴇ".
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only ASCII 'a' to 'z' are mapped, matching the 26-entry table; accented and
            // non-latin letters pass through unchanged.
            if (c >= 'a' && c <= 'z')
                result.append(SMALL_CAPS.charAt(c - 'a'));
            else
                result.append(c);
        }
        return Component.literal(result.toString());
    }
}
