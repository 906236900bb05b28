package net.elnerex.brassworkscore.compat.xaero;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.junit.jupiter.api.Test;

import xaero.common.XaeroMinimapSession;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.waypoint.WaypointColor;
import xaero.map.gui.GuiMap;
import xaero.minimap.XaeroMinimap;

/** G1 Xaero waypoint sharing: the selection screen shown instead of Xaero's share confirmation. */
class XaeroTest extends HostTest {
    @Test
    void shareScreenSharesTheWaypointInChatOrGoesBack() {
        XaeroMinimapSession session = XaeroMinimap.instance.createSession();
        Screen parent = new GuiMap(null);
        Waypoint home = new Waypoint(10, 64, -20, "Home", "H", WaypointColor.GOLD, true, false, 0);
        // Xaero's waypoint menu starts the share (the mixin on the handler then opens the selection screen).
        session.getWaypointSharing().shareWaypoint(parent, home, session.getCurrentWorld());
        host.client.setScreen(new WaypointShareSelectionScreen(parent, session.getWaypointSharing()));
        assertFalse(button("Copy to Clipboard (Private)").active);
        click("Cancel");
        assertSame(parent, host.client.screen);

        host.client.setScreen(new WaypointShareSelectionScreen(parent, session.getWaypointSharing()));
        click("Share in Chat (Public)");
        host.server.runAllTasks();
        assertSame(parent, host.client.screen);
        var chat = host.player.getReceivedMessages();
        Object said = ((TranslatableContents) chat.get(chat.size() - 1).getContents()).getArgs()[1];
        assertTrue(((Component) said).getString().startsWith("xaero-waypoint:Home:H:10:64:-20:6:false:0:Internal-"), said.toString());
        host.client.setScreen(null);
    }

    private static AbstractWidget button(String label) {
        return host.client.screen.children().stream().map(AbstractWidget.class::cast)
                .filter(widget -> widget.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    private static void click(String label) {
        AbstractWidget button = button(label);
        host.client.screen.mouseClicked(button.getX() + 1, button.getY() + 1, 0);
    }
}
