package net.elnerex.brassworkscore.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import standin.StandInHost;

/**
 * The start: boots the mod through the stand-in host as a client with an integrated server and one
 * local player, then runs each line of standard input as typed by that player, and prints what the
 * game would show: chat and system messages, the action bar, the screen that opens, a kick.
 */
public final class Main {
    public static void main(String[] args) throws IOException {
        StandInHost host = StandInHost.boot();
        Minecraft client = host.client;
        System.out.println("Booted. " + host.player.getName().getString() + " joined the integrated server; type commands, e.g. /leaderboard");
        // With nothing seen yet, every chat line from boot is printed.
        GuiMessage seen = show(client, null);
        // Screen and overlay are baselines compared by reference, so even the same text set again
        // as a new component is reported.
        Screen screen = client.screen;
        Component overlay = client.gui.getOverlayMessage();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            host.type(line);
            seen = show(client, seen);
            if (client.gui.getOverlayMessage() != overlay) {
                overlay = client.gui.getOverlayMessage();
                System.out.println("[action bar] " + text(overlay));
            }
            if (client.screen != screen) {
                screen = client.screen;
                System.out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName() + " \"" + text(screen.getTitle()) + "\""));
            }
            // A kick ends the loop, since the player has no connection left to type into.
            if (host.player.connection.getDisconnectReason() != null) {
                System.out.println("[kicked] " + text(host.player.connection.getDisconnectReason()));
                break;
            }
            if (!client.isRunning()) {
                System.out.println("[game closed]");
                break;
            }
        }
        // Ends the JVM even if threads the host started are still running.
        System.exit(0);
    }

    /** Prints the chat lines added since the last one seen (the chat keeps its newest line first). */
    private static GuiMessage show(Minecraft client, GuiMessage seen) {
        List<GuiMessage> messages = client.gui.getChat().getMessages();
        int added = 0;
        while (added < messages.size() && messages.get(added) != seen) added++;
        // Printed oldest first, in the order they arrived.
        for (int i = added - 1; i >= 0; i--) {
            System.out.println("[chat] " + text(messages.get(i).content()));
        }
        return messages.isEmpty() ? null : messages.get(0);
    }

    /** The text as shown, without the legacy formatting codes. */
    private static String text(Component component) {
        // "§." drops each section sign with the code character after it.
        return component == null ? "" : component.getString().replaceAll("§.", "");
    }
}
