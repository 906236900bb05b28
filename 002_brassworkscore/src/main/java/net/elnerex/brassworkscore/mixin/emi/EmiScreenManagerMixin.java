/*
 * Hooks EMI's screen manager so the mod's own buttons live alongside EMI's widgets.
 * BrassworksEmiManager is initialised after EMI adds its widgets. Its buttons are drawn after
 * EMI's widgets each frame, and they see mouse clicks before EMI does. A marketplace key opens the
 * server market pre-filtered to the item under the cursor. The hooks read EMI's own static state
 * directly through shadowed fields and use the current screen height, which falls back to 0 when
 * no screen is open.
 */
package net.elnerex.brassworkscore.mixin.emi;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.runtime.EmiDrawContext;
import dev.emi.emi.screen.EmiScreenBase;
import dev.emi.emi.screen.EmiScreenManager;
import dev.emi.emi.screen.widget.EmiSearchWidget;
import dev.emi.emi.screen.widget.SizedButtonWidget;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.compat.emi.BrassworksEmiManager;
import net.elnerex.brassworkscore.content.shop.packet.C2SOpenMarketPacket;
import net.elnerex.brassworkscore.content.shop.ui.ClientMarketManager;
import net.elnerex.brassworkscore.foundation.keybind.KeyInit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EmiScreenManager.class)
public abstract class EmiScreenManagerMixin {

    /**
     * EMI's static fields, read directly. The tree button is handed to the manager for both
     * rendering and clicks.
     */
    @Shadow private static SizedButtonWidget tree;
    @Shadow private static EmiSearchWidget search;
    /**
     * These hold the last cursor position EMI recorded. They are needed because keyPressed
     * receives no mouse coordinates.
     */
    @Shadow private static int lastMouseX;
    @Shadow private static int lastMouseY;

    /**
     * This body never runs, because Mixin links the call to EMI's real method.
     */
    @Shadow
    private static EmiStackInteraction getHoveredStack(int mouseX, int mouseY, boolean notClick) {
        throw new AssertionError();
    }

    /**
     * The hook sits at RETURN so that EMI's own widgets already exist. Init runs again every time
     * addWidgets runs.
     */
    @Inject(method = "addWidgets", at = @At("RETURN"))
    private static void initCustomButtons(Screen screen, CallbackInfo ci) {
        BrassworksEmiManager.init();
    }

    @Inject(method = "renderWidgets", at = @At("TAIL"))
    private static void renderCustomButtons(EmiDrawContext context, int mouseX, int mouseY, float delta, EmiScreenBase base, CallbackInfo ci) {
        int screenHeight = Minecraft.getInstance().screen != null ? Minecraft.getInstance().screen.height : 0;
        BrassworksEmiManager.render(context, mouseX, mouseY, base, tree, screenHeight);
    }

    /**
     * The hook runs at HEAD, so a click the manager handles returns true and EMI never processes
     * it. With no EMI base, or an empty one, EMI is left untouched.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private static void clickCustomButtons(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        EmiScreenBase base = EmiScreenBase.getCurrent();
        if (base == null || base.isEmpty()) {
            return;
        }
        int screenHeight = Minecraft.getInstance().screen != null ? Minecraft.getInstance().screen.height : 0;
        if (BrassworksEmiManager.handleClick(mouseX, mouseY, tree, screenHeight)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private static void onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        EmiScreenBase base = EmiScreenBase.getCurrent();
        if (base == null || base.isEmpty()) {
            return;
        }

        // Compares the raw key code with the binding's key, ignoring modifiers.
        if (keyCode == KeyInit.BRASSWORKS_MARKETPLACE_EMI_SEARCH.getKey().getValue()) {
            // Leaves the key alone while EMI's search field can take input, so typing into the
            // search box is not hijacked.
            if (search != null && search.canConsumeInput()) {
                return;
            }

            EmiStackInteraction interaction = getHoveredStack(lastMouseX, lastMouseY, true);
            if (interaction != null && !interaction.isEmpty()) {
                EmiIngredient ingredient = interaction.getStack();
                List<EmiStack> stacks = ingredient.getEmiStacks();

                if (!stacks.isEmpty()) {
                    // Only the first stack is used, so an ingredient covering many items looks up
                    // just its first one.
                    EmiStack stack = stacks.get(0);
                    String registryId = stack.getId().toString();
                    // For example, the id minecraft:iron_ingot becomes "@item
                    // minecraft:iron_ingot". This string is set on the client before the open
                    // request goes to the server.
                    String lookupString = "@item " + registryId;
                    ClientMarketManager.setCurrentSort(lookupString);
                    PacketDistributor.sendToServer(new C2SOpenMarketPacket());
                    // The key is consumed only when a request was sent; in every other case EMI
                    // handles the key as usual.
                    cir.setReturnValue(true);
                }
            }
        }
    }
}
