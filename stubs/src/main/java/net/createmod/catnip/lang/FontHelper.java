// Stand-in for catnip's FontHelper: only the members this project calls.
package net.createmod.catnip.lang;

import net.minecraft.network.chat.Style;

public class FontHelper {
    /** Colours of tooltip text: primary for plain text, highlight for _underscored_ parts. */
    public record Palette(Style primary, Style highlight) {
        public static final Palette STANDARD_CREATE = new Palette(Style.EMPTY.withColor(0xC9974C), Style.EMPTY.withColor(0xF1DD79));
    }
}
