/*
 * Writes server config JSON files and sets the JVM default time zone, then checks which server
 * FastConnectHandler picks. It then clicks the title screen's Direct Join button and both server
 * list entries to see which address each one connects to. withConfig saves and restores the config
 * file and the time zone around each body, so settings do not carry over. The connection is opened
 * from a worker thread, so connectedTo runs client tasks until a ConnectScreen shows and then
 * reads the current server.
 */
package net.elnerex.brassworkscore.content.fastconnect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.fastconnect.ui.BrassworksServerListEntry;
import net.elnerex.brassworkscore.content.fastconnect.ui.SecondaryServerListEntry;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConnectScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.Test;

/** Fast connect: the server of the player's region (by time zone) from the downloaded server config. */
class FastConnectTest extends HostTest {
    /**
     * The region config, a JSON object of region keys to addresses, relative to the working
     * directory.
     */
    private static final Path SERVERS = Path.of("config/brassworkscore/brassworksserverip.json");
    /**
     * The second server's config, a single object with name and ip.
     */
    private static final Path SECONDARY = Path.of("config/brassworkscore/secondaryserverip.json");

    @Test
    void picksTheServerOfTheRegionFromTheConfig() throws Exception {
        // Each zone maps to its expected address, and insertion order fixes the order checked.
        // Dubai and Novosibirsk fall to eu and Sydney to as; Etc/GMT+5 is five hours behind UTC,
        // so it falls to na.
        Map<String, String> zones = new LinkedHashMap<>();
        zones.put("Europe/Berlin", "eu.example");
        zones.put("America/Chicago", "na.example");
        zones.put("Asia/Tokyo", "as.example");
        zones.put("Asia/Dubai", "eu.example");
        zones.put("Asia/Novosibirsk", "eu.example");
        zones.put("Australia/Sydney", "as.example");
        zones.put("Etc/GMT+5", "na.example");
        zones.put("UTC", "eu.example");
        withConfig(SERVERS, "{\"na\": \"na.example\", \"eu\": \"eu.example\", \"as\": \"as.example\"}", () -> {
            for (Map.Entry<String, String> zone : zones.entrySet()) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone.getKey()));
                // The zone id is the failure message, so a wrong pick names the zone.
                assertEquals(zone.getValue(), FastConnectHandler.getServerForRegion().ip, zone.getKey());
            }
        });
        // With one key that is not na, eu or as, that entry's address is still used.
        withConfig(SERVERS, "{\"us\": \"us.example\"}", () -> assertEquals("us.example", FastConnectHandler.getServerForRegion().ip));
        // An empty object yields a server named "Config Empty".
        withConfig(SERVERS, "{}", () -> assertEquals("Config Empty", FastConnectHandler.getServerForRegion().name));
    }

    @Test
    void directJoinAndServerListEntriesConnect() throws Exception {
        ClientLevel level = host.client.level;
        // The level is cleared for the body and restored in finally whatever the body does.
        host.client.level = null;
        try {
            withConfig(SERVERS, "{\"eu\": \"eu.example:25570\"}", () -> {
                // Paris with only eu configured.
                TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
                host.client.setScreen(new TitleScreen());
                // Finds the button by the text of its label.
                AbstractWidget join = host.client.screen.children().stream().filter(w -> w instanceof AbstractWidget b
                        && b.getMessage().getString().contains("Direct Join")).map(w -> (AbstractWidget) w).findFirst().orElseThrow();
                // Clicks just inside the button's top-left corner.
                join.mouseClicked(join.getX() + 1, join.getY() + 1, 0);
                assertEquals("eu.example:25570", connectedTo());

                BrassworksServerListEntry pinned = new BrassworksServerListEntry(new JoinMultiplayerScreen(new TitleScreen()));
                pinned.mouseClicked(BrassworksServerListEntry.getRowleft() + 25, 0, 0); // the highlighted join arrow
                assertEquals("eu.example:25570", connectedTo());
                // The same entry also joins on a double click.
                doubleClick(pinned);
                assertEquals("eu.example:25570", connectedTo());
            });
            // The secondary entry reads its own file and does not depend on the time zone.
            withConfig(SECONDARY, "{\"name\": \"Creative\", \"ip\": \"creative.example\"}", () -> {
                SecondaryServerListEntry secondary = new SecondaryServerListEntry(new JoinMultiplayerScreen(new TitleScreen()));
                secondary.mouseClicked(BrassworksServerListEntry.getRowleft() + 25, 0, 0);
                assertEquals("creative.example", connectedTo());
                doubleClick(secondary);
                assertEquals("creative.example", connectedTo());
            });
        } finally {
            host.client.level = level;
            // Clears the remembered server so later tests do not see the last address.
            host.client.setCurrentServer(null);
            host.client.setScreen(null);
        }
    }

    private static void doubleClick(GuiEventListener entry) {
        // Two quick clicks at the same point, which the entries take as a double click.
        entry.mouseClicked(100, 0, 0);
        entry.mouseClicked(100, 0, 0);
    }

    /** Waits for the connecting screen the handler opens from its worker thread. */
    private static String connectedTo() throws InterruptedException {
        // Up to 300 waits of 10 ms, about 3 seconds; runAllTasks runs what the worker queued for
        // the client thread, which is where the ConnectScreen is opened.
        for (int i = 0; i < 300 && !(host.client.screen instanceof ConnectScreen); i++) {
            Thread.sleep(10);
            host.client.runAllTasks();
        }
        assertInstanceOf(ConnectScreen.class, host.client.screen);
        // Closed before returning so the next call waits for a new ConnectScreen.
        host.client.setScreen(null);
        return host.client.getCurrentServer().ip;
    }

    /**
     * Lets the lambdas throw checked exceptions such as IOException and InterruptedException,
     * which Runnable cannot.
     */
    private interface Body {
        void run() throws Exception;
    }

    /** Runs the body with the config file holding the given text, then puts back the file and time zone. */
    private static void withConfig(Path file, String json, Body body) throws Exception {
        // null marks a file that did not exist, so finally deletes it instead of writing it back.
        String saved = Files.exists(file) ? Files.readString(file) : null;
        TimeZone zone = TimeZone.getDefault();
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        try {
            body.run();
        } finally {
            TimeZone.setDefault(zone);
            if (saved == null) Files.delete(file); else Files.writeString(file, saved);
        }
    }
}
