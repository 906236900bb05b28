/*
 * Disables reordering of entries in the multiplayer server list. The row's render method skips the
 * four move up and move down sprites, and mouseClicked's swap call does nothing, so clicking where
 * those buttons sat never moves an entry.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ServerSelectionList.OnlineServerEntry.class)
public abstract class ServerSelectionListEntryMixin {

    /**
     * Sprite ids in the default namespace, compared by equals against each sprite render draws.
     */
    @Unique
    private static final ResourceLocation MOVE_UP_HIGHLIGHTED_SPRITE = ResourceLocation.withDefaultNamespace("server_list/move_up_highlighted");
    @Unique
    private static final ResourceLocation MOVE_UP_SPRITE = ResourceLocation.withDefaultNamespace("server_list/move_up");
    @Unique
    private static final ResourceLocation MOVE_DOWN_HIGHLIGHTED_SPRITE = ResourceLocation.withDefaultNamespace("server_list/move_down_highlighted");
    @Unique
    private static final ResourceLocation MOVE_DOWN_SPRITE = ResourceLocation.withDefaultNamespace("server_list/move_down");

    @Redirect(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lnet/minecraft/resources/ResourceLocation;IIII)V"))
    private void brassworksCore_disableMoveButtonSprites(GuiGraphics instance, ResourceLocation sprite, int x, int y, int width, int height) {
        if (sprite.equals(MOVE_UP_HIGHLIGHTED_SPRITE) ||
                sprite.equals(MOVE_UP_SPRITE) ||
                sprite.equals(MOVE_DOWN_HIGHLIGHTED_SPRITE) ||
                sprite.equals(MOVE_DOWN_SPRITE)) {
            return;
        }

        // Sprites other than the four move arrows are drawn with their original arguments.
        instance.blitSprite(sprite, x, y, width, height);
    }

    /**
     * An empty body drops the swap, so the entry order is never changed from this click handler.
     */
    @Redirect(method = "mouseClicked", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/multiplayer/ServerSelectionList$OnlineServerEntry;swap(II)V"))
    private void brassworksCore_disableMoveButtonLogic(ServerSelectionList.OnlineServerEntry instance, int pos1, int pos2) {
    }
}
