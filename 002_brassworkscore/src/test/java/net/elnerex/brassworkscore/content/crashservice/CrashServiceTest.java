/*
 * Tests the crash report command by writing a new crash file before each test, queueing canned
 * replies on host.web for the log upload and report endpoints, typing the command, and checking
 * the requests that were recorded. The upload finishes after the command returns, so tests poll
 * with waitFor until the pending crash flag clears or a chat line appears. Requests are then found
 * by path and body text. Chat is cleared before each test and the crash file is deleted after it.
 */
package net.elnerex.brassworkscore.content.crashservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.elnerex.brassworkscore.HostTest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInWebService.Request;

/** /brassworks crashreport upload_last|info|open against the stand-in mclo.gs and crash service. */
class CrashServiceTest extends HostTest {
    /**
     * The crash report written for the current test, created in writeCrash and removed in
     * deleteCrash.
     */
    private Path crash;

    @BeforeEach
    void writeCrash() throws Exception {
        // Reports are tracked by file name: each test writes a new one.
        crash = Files.createDirectories(Path.of("crash-reports")).resolve("crash-" + System.nanoTime() + "-client.txt");
        // The body holds a space and an "&", so the upload only matches the expected body if it is
        // form-encoded.
        Files.writeString(crash, "---- Minecraft Crash Report ----\nboom & bust");
        host.client.gui.getChat().clearMessages(false); // HostTest.type sees no new lines once the chat holds 100
    }

    @AfterEach
    void deleteCrash() throws Exception {
        Files.deleteIfExists(crash);
    }

    @Test
    void uploadLastSendsTheLogAndThenTheReport() throws Exception {
        // Encoded the same way as the upload, so a space becomes "+" and "&" becomes "%26"; this
        // one string serves as both the expected body and the lookup text.
        String log = URLEncoder.encode(Files.readString(crash), StandardCharsets.UTF_8);
        host.web.give("/1/log", "{\"success\": true, \"url\": \"https://mclo.gs/abc123\"}");
        host.web.give("/crash/report", "{}");
        // Only the first reply line is checked; it is printed before the upload completes.
        assertEquals("Uploading " + crash.getFileName() + "...", type("/brassworks crashreport upload_last").get(0));
        // The report carries the url from the log reply, so it can only be sent after the log
        // upload; the flag clears once that is done.
        waitFor(() -> !CrashReportManager.hasPendingCrash());
        // Searching for "abc123" picks the report request that carries the id from the log reply.
        JsonObject report = JsonParser.parseString(request("/crash/report", "abc123").body()).getAsJsonObject();
        assertEquals("https://mclo.gs/abc123", report.get("log_url").getAsString());
        assertEquals("Dev", report.get("playername").getAsString());
        // The log is sent as a single form field named content.
        assertEquals("content=" + log, request("/1/log", log).body());
    }

    @Test
    void failedUploadKeepsTheReportPending() {
        // A reply with success false and no url.
        host.web.give("/1/log", "{\"success\": false}");
        type("/brassworks crashreport upload_last");
        // Waits for the failure line rather than the flag, because the flag stays set on failure
        // and cannot mark the end.
        waitFor(() -> host.client.gui.getChat().getMessages().stream().anyMatch(m -> plain(m.content()).startsWith("Upload failed")));
        assertTrue(CrashReportManager.hasPendingCrash());
    }

    @Test
    void infoPreviewsThePayloadAndOpenShowsTheScreen() {
        // No upload has happened, so the previewed payload holds a placeholder log url.
        assertTrue(String.join("\n", type("/brassworks crashreport info")).contains("\"log_url\": \"https://mclo.gs/EXAMPLE_LOG\""));
        type("/brassworks crashreport open");
        assertTrue(host.client.screen instanceof CrashReportScreen);
        // Clears the screen so later tests start without one open.
        host.client.setScreen(null);
    }

    /**
     * Returns the first recorded request to the path whose body contains the text, and fails the
     * test if there is none; the body check picks the request that carries this test's data.
     */
    private static Request request(String path, String containing) {
        return host.web.received().stream().filter(r -> r.path().equals(path) && r.body().contains(containing))
                .findFirst().orElseGet(() -> fail("No request to " + path));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 polls 25 ms apart, about 5 seconds; the final assert makes a timeout fail the
        // test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
