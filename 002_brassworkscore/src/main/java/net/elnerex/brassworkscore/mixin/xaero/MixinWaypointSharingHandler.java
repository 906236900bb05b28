/*
 * Replaces the minimap's waypoint sharing step with a selection screen. shareWaypoint stores the
 * parent screen, waypoint and world in the handler's own fields, opens the screen with the
 * handler, then cancels the original. sharePrivately reads those same fields, so it depends on
 * shareWaypoint having run first. It builds the share text, puts it on the clipboard instead of
 * sending it, posts a chat confirmation and returns to the parent screen.
 */
package net.elnerex.brassworkscore.mixin.xaero;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.compat.xaero.IWaypointSharingHandler;
import net.elnerex.brassworkscore.compat.xaero.WaypointShareSelectionScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.WaypointSharingHandler;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.hud.minimap.world.container.MinimapWorldContainer;

@Mixin(WaypointSharingHandler.class)
public abstract class MixinWaypointSharingHandler implements IWaypointSharingHandler {

    @Shadow private Screen confirmScreenParent;
    @Shadow private Waypoint sharedWaypoint;
    @Shadow private MinimapWorld minimapWorld;

    @Shadow protected abstract String getSharedDestinationDetails(MinimapWorldContainer worldContainer);

    /**
     * At runtime the call goes to the target class's method; this placeholder body and its null
     * are not used.
     */
    @Shadow private String removeFormatting(String s) { return null; }

    @Inject(method = "shareWaypoint", at = @At("HEAD"), cancellable = true)
    public void injectShareWaypoint(Screen currentScreen, Waypoint waypoint, MinimapWorld minimapWorld, CallbackInfo ci) {
        this.confirmScreenParent = currentScreen;
        this.sharedWaypoint = waypoint;
        this.minimapWorld = minimapWorld;

        // Casting through Object lets the mixin pass itself as the handler class it is merged
        // into.
        Minecraft.getInstance().setScreen(new WaypointShareSelectionScreen(currentScreen, (WaypointSharingHandler)(Object)this));
        ci.cancel();
    }

    @Override
    public void sharePrivately() {
        String destinationDetails = getSharedDestinationDetails(minimapWorld.getContainer());
        String name = removeFormatting(sharedWaypoint.getNameSafe("^col^"));
        String initials = removeFormatting(sharedWaypoint.getInitialsSafe("^col^"));

        // Fields are joined by colons: name, initials, x, y (or ~ if Y is not included), z, colour
        // ordinal, rotation flag, yaw, destination. For example, Home with initials H at 10, 64,
        // -5 starts with xaero-waypoint:Home:H:10:64:-5:.
        String message = "xaero-waypoint:" + name + ":" + initials + ":" + sharedWaypoint.getX() + ":" + (sharedWaypoint.isYIncluded() ? sharedWaypoint.getY() : "~") + ":" + sharedWaypoint.getZ() + ":" + sharedWaypoint.getWaypointColor().ordinal() + ":" + sharedWaypoint.isRotation() + ":" + sharedWaypoint.getYaw() + ":" + destinationDetails;

        Minecraft.getInstance().keyboardHandler.setClipboard(message);
        Minecraft.getInstance().gui.getChat().addMessage(Component.literal("Waypoint copied to clipboard! You can paste it to anyone.").withStyle(ChatFormatting.GREEN));

        // Returns to the screen saved by shareWaypoint.
        Minecraft.getInstance().setScreen(this.confirmScreenParent);
    }
}
