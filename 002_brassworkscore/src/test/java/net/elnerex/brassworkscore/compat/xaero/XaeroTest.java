/*
 * Loads Xaero's WaypointSharingHandler through a class loader that applies the mixins touching
 * WaypointShareSelectionScreen, then calls shareWaypoint by reflection with a map screen as parent
 * and a fixed waypoint. Each of the three calls opens the selection screen, and click presses one
 * of its buttons by label: public sharing must add one received chat message, copying must fill
 * the clipboard and post a notice, and cancelling does nothing more. After every button the client
 * must be back on the same parent screen.
 */
package net.elnerex.brassworkscore.compat.xaero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.mixin.MixinWeaving;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.hud.minimap.world.MinimapWorld;
import xaero.map.gui.GuiMap;
import xaero.minimap.XaeroMinimap;

/** G1 Xaero waypoint sharing: the selection screen shown instead of Xaero's share confirmation. */
class XaeroTest extends HostTest {
    @Test
    void shareScreenSharesInChatCopiesPrivatelyOrGoesBack() throws Exception {
        // Xaero's sharing handler as the client's mixin config weaves it.
        ClassLoader woven = MixinWeaving.weaving("xaero.hud.minimap.waypoint.WaypointSharingHandler", WaypointShareSelectionScreen.class.getName());
        MinimapWorld world = XaeroMinimap.instance.createSession().getCurrentWorld();
        // The handler class has to come from the woven loader, so it is built and its method found
        // by reflection instead of being named in code.
        Object handler = woven.loadClass("xaero.hud.minimap.waypoint.WaypointSharingHandler").getConstructor(MinimapWorld.class).newInstance(world);
        Method share = handler.getClass().getMethod("shareWaypoint", Screen.class, Waypoint.class, MinimapWorld.class);
        Screen parent = new GuiMap(null);
        Waypoint home = new Waypoint(10, 64, -20, "Home", "H", WaypointColor.GOLD, true, false, 0);

        share.invoke(handler, parent, home, world);
        int said = host.player.getReceivedMessages().size();
        click("Share in Chat (Public)");
        // Runs the queued server tasks so the shared message has reached the player before the
        // received messages are counted again.
        host.server.runAllTasks();
        assertSame(parent, host.client.screen);
        assertEquals(said + 1, host.player.getReceivedMessages().size());

        share.invoke(handler, parent, home, world);
        click("Copy to Clipboard (Private)");
        // The expected text joins name, initials, x, y, z, colour ordinal, a false flag, 0 and
        // "Internal-" plus the container path with colons, every colon in the path written as
        // "^col^" since colons separate the fields.
        assertEquals("xaero-waypoint:Home:H:10:64:-20:" + WaypointColor.GOLD.ordinal() + ":false:0:Internal-" + world.getContainer().getPath().replace(":", "^col^"),
                host.client.keyboardHandler.getClipboard());
        // Index 0 of the chat's message list is the newest line.
        assertEquals("Waypoint copied to clipboard! You can paste it to anyone.", plain(host.client.gui.getChat().getMessages().get(0).content()));
        assertSame(parent, host.client.screen);

        share.invoke(handler, parent, home, world);
        click("Cancel");
        assertSame(parent, host.client.screen);
        host.client.setScreen(null);
    }

    private static void click(String label) {
        AbstractWidget button = host.client.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
        // One pixel in from the widget's top-left corner with mouse button 0 lands inside that
        // button.
        host.client.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }
}
