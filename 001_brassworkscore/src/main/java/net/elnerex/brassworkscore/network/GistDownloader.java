package net.elnerex.brassworkscore.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Fetches a gist file to disk, using a sibling "latest-<gistId>.txt" file holding the last seen
 * version to skip unchanged downloads.
 */
public class GistDownloader {

    /**
     * Downloads a gist file, but only if the gist version has changed.
     *
     * @param user         GitHub username
     * @param gistId       Gist ID
     * @param gistFileName File name in the gist
     * @param savePath     Local path to save the file
     */
    public static void download(String user, String gistId, String gistFileName, Path savePath) {
        try {
            // The marker sits next to the saved file, so moving savePath starts a fresh download
            // cycle.
            Path commitFile = savePath.resolveSibling("latest-" + gistId + ".txt");

            // --- 1) Get gist API to fetch current version (commit SHA)
            String apiUrl = "https://api.github.com/gists/" + gistId;
            String apiJson = fetch(apiUrl);
            if (apiJson == null) {
                System.err.println("Failed to fetch gist API for " + gistId);
                return;
            }
            JsonObject apiObj = JsonParser.parseString(apiJson).getAsJsonObject();
            // Takes the first history entry as the current version; an empty or missing history
            // throws and is caught below, so nothing is written.
            String latestCommit = apiObj.getAsJsonArray("history").get(0).getAsJsonObject().get("version").getAsString();

            // --- 2) Check if version changed
            if (Files.exists(commitFile)) {
                String storedCommit = Files.readString(commitFile).trim();
                // The stored value is trimmed, so a trailing newline added by hand still matches.
                if (storedCommit.equals(latestCommit)) {
                    System.out.println("Gist " + gistFileName + " already up to date, skipping.");
                    return; // already latest
                }
            }

            // --- 3) Fetch raw file
            String rawUrl = String.format(
                    "https://gist.githubusercontent.com/%s/%s/raw/%s",
                    user, gistId, gistFileName
            );
            String content = fetch(rawUrl);
            if (content == null) {
                System.err.println("Failed to download gist raw file " + gistFileName);
                return;
            }

            // --- 4) Save raw content
            Files.createDirectories(savePath.getParent());
            // This truncates any existing file; if writing fails partway, the marker is not
            // updated and the next run downloads again.
            try (OutputStream out = Files.newOutputStream(savePath)) {
                // Uses UTF-8, both here and when decoding in fetch.
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }

            // --- 5) Save latest commit so we know next time
            Files.writeString(commitFile, latestCommit);

            // The marker is written only after the file, so a failed save never records the new
            // version as done.
            System.out.println("Downloaded gist: " + gistFileName + " -> " + savePath.toAbsolutePath() + " (commit " + latestCommit + ")");

        } catch (Exception e) {
            // Every failure, including JSON shape errors, is logged and swallowed; callers get no
            // signal.
            e.printStackTrace();
        }
    }

    /**
     * Returns the body as a string, or null on any non-200 status or IO error.
     */
    private static String fetch(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The GitHub API rejects requests without a User-Agent header.
            connection.setRequestProperty("User-Agent", "BrassworksCoreMod");
            // Connect and read each time out after 5 seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            if (connection.getResponseCode() != 200) {
                System.err.println("HTTP " + connection.getResponseCode() + " for " + urlString);
                return null;
            }

            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
