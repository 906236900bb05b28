// Stand-in for Better Forge Chat Reforged's BitwiseStyling: only the members this project calls.
package com.rvt.bfcrmod;

/** Style codes as bits: l bold 1, n underline 2, o italic 4, k obfuscated 8, m strikethrough 16. */
public class BitwiseStyling {
    public static byte getStyleBit(char c) {
        return switch (Character.toLowerCase(c)) {
            case 'l' -> 1;
            case 'n' -> 2;
            case 'o' -> 4;
            case 'k' -> 8;
            case 'm' -> 16;
            default -> 0;
        };
    }
}
