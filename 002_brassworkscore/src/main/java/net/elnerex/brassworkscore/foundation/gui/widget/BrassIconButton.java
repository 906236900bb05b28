package net.elnerex.brassworkscore.foundation.gui.widget;

import com.simibubi.create.foundation.gui.widget.IconButton;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.sounds.SoundManager;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

/**
 * Create's icon button with the mod's own textures. Given a texture array, the button draws
 * textures[0] normally, [1] while pressed, [2] while hovered and [3] while inactive, in place of
 * Create's button background; without one it looks like a plain IconButton.
 */
public class BrassIconButton extends IconButton {

    /**
     * Null when the button is built from the single-icon constructors. Otherwise it needs four
     * entries, or drawing an inactive button reads past its end.
     */
    protected final BrassworksGuiTextures[] textures;
    /**
     * False for buttons that play a sound of their own on click.
     */
    protected final boolean playClickSound;
    /**
     * Set only when a click is accepted, and cleared by any release.
     */
    protected boolean pressed = false;

    public BrassIconButton(int x, int y, BrassworksGuiTextures icon) {
        this(x, y, icon, true);
    }

    public BrassIconButton(int x, int y, BrassworksGuiTextures icon, boolean playClickSound) {
        super(x, y, icon);
        this.textures = null;
        this.playClickSound = playClickSound;
    }

    public BrassIconButton(int x, int y, int width, int height, ScreenElement icon, BrassworksGuiTextures[] textures) {
        this(x, y, width, height, icon, textures, true);
    }

    public BrassIconButton(int x, int y, int width, int height, ScreenElement icon, BrassworksGuiTextures[] textures, boolean playClickSound) {
        super(x, y, width, height, icon);
        this.textures = textures;
        this.playClickSound = playClickSound;
    }

    /**
     * With textures, the button draws them itself instead of Create's background. Without them,
     * all drawing is left to IconButton.
     */
    @Override
    public void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (textures == null) {
            super.doRender(graphics, mouseX, mouseY, partialTicks);
            return;
        }
        if (!visible)
            return;

        // Worked out here as well, because some owners call doRender directly instead of render.
        isHovered = mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;

        BrassworksGuiTextures texture;
        // Inactive wins over every other state. The pressed look shows only while the cursor is
        // still over the button, so dragging off shows the normal texture.
        if (!active)
            texture = textures[3];
        else if (pressed && isHovered)
            texture = textures[1];
        else if (isHovered)
            texture = textures[2];
        else
            texture = textures[0];
        texture.render(graphics, getX(), getY());

        // The icon sits one pixel in from the corner, as on Create's buttons.
        if (icon != null)
            icon.render(graphics, getX() + 1, getY() + 1);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // super decides whether the click landed, so a miss never sets pressed.
        boolean clicked = super.mouseClicked(mouseX, mouseY, button);
        if (clicked)
            pressed = true;
        return clicked;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any release ends the pressed look, even one outside the button.
        pressed = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public void playDownSound(SoundManager soundManager) {
        // Only the sound is skipped; the click itself still goes through.
        if (playClickSound)
            super.playDownSound(soundManager);
    }
}
