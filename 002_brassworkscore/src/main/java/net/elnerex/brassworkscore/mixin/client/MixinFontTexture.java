/*
 * Enlarges each font glyph texture from 256 to 2048 pixels per side by rewriting the 256 constants
 * in the constructor, dumpContents and add.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.font.FontTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(FontTexture.class)
public class MixinFontTexture {

    @Unique
    private static final int NEW_SIZE = 2048;

    @ModifyConstant(method = {"<init>", "dumpContents"}, constant = @Constant(intValue = 256))
    private int modifyTextureDimensions(int original) {
        return NEW_SIZE;
    }

    /**
     * add divides by this float to get UVs; left at 256.0f, the UVs would be eight times too large
     * for a 2048 texture.
     */
    @ModifyConstant(method = "add", constant = @Constant(floatValue = 256.0f))
    private float modifyUVCalculation(float original) {
        return (float) NEW_SIZE;
    }
}
