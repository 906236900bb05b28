/*
 * Adds a spur purchase control to the Open Parties and Claims main menu: a Buy button and, below
 * it, a slider that picks a chunk count from 0 to 256. Both widgets are added at the end of init,
 * placed relative to the screen size. Moving the slider stores the count in
 * brassworks$spurSliderValue and refreshes the button's tooltip. Clicking Buy sends a useSpurs
 * command with that count.
 */
package net.elnerex.brassworkscore.mixin.opac;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.pac.client.command.util.CommandUtil;
import xaero.pac.client.gui.MainMenu;

@Mixin(MainMenu.class)
public abstract class MainMenuMixin extends Screen {

    /**
     * The chosen count is kept on the screen, not on the slider, so when init runs again the new
     * slider starts at the last chosen position.
     */
    @Unique
    private int brassworks$spurSliderValue = 0;

    @Unique
    private Button brassworks$buySpursButton;

    protected MainMenuMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void brassworks$onInit(CallbackInfo ci) {
        // Both widgets share a left edge 100 pixels left of the centre and sit 24 and 48 pixels
        // below the reference row.
        int startX = this.width / 2 - 100;
        
        int aboutButtonY = this.height / 7 + 40;

        this.brassworks$buySpursButton = Button.builder(Component.literal("Buy"), b -> {
            // A count of 0 sends no command.
            if (brassworks$spurSliderValue > 0) {
                CommandUtil.sendCommand(this.minecraft, "useSpurs " + brassworks$spurSliderValue);
            }
        }).bounds(startX, aboutButtonY + 24, 70, 20).build();

        // The slider's own value runs from 0.0 to 1.0, so the stored count is divided by 256 to
        // position it.
        AbstractSliderButton slider = new AbstractSliderButton(startX, aboutButtonY + 48, 70, 20, Component.literal("Chunks: " + brassworks$spurSliderValue), brassworks$spurSliderValue / 256.0D) {
            @Override
            protected void updateMessage() {
                this.setMessage(Component.literal("Chunks: " + brassworks$spurSliderValue));
            }

            @Override
            protected void applyValue() {
                // Rounding turns the slider fraction into a whole count. For example, 0.5 gives
                // 128, and 0.3 gives 76.8, which rounds to 77.
                brassworks$spurSliderValue = (int) Math.round(this.value * 256.0D);
                brassworks$updateBuyButtonTooltip();
            }
        };

        // The button must already exist here, since the helper does nothing while the field is
        // null. This call gives the button its tooltip before the slider is first moved.
        brassworks$updateBuyButtonTooltip();

        this.addRenderableWidget(this.brassworks$buySpursButton);
        this.addRenderableWidget(slider);
    }

    @Unique
    private void brassworks$updateBuyButtonTooltip() {
        if (this.brassworks$buySpursButton != null) {
            this.brassworks$buySpursButton.setTooltip(Tooltip.create(
                Component.literal("Click to buy extra chunk claims\n1 spur for 1 chunk\nBuying: " + brassworks$spurSliderValue + " chunks")
            ));
        }
    }
}
