package net.elnerex.brassworkscore.content.anticheat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.elnerex.brassworkscore.Brassworkscore;

/**
 * Hashes the mod's own jar, so the server can compare the hash a client reports with its own.
 */
public class FileHashUtil {

    /**
     * Sets Brassworkscore.serverModFileHash. It stays "UNKNOWN" when the mod file can't be found
     * or hashed.
     */
    public static void calculateServerHash() {
        // Any exception, including one from the mod list lookup, is only logged and leaves the
        // hash unchanged.
        try {
            IModFileInfo modFileInfo = ModList.get().getModFileById(Brassworkscore.MODID);
            if (modFileInfo != null) {
                Path modFilePath = modFileInfo.getFile().getFilePath();
                // In a development run the mod path is not a single jar file, so no file hash can
                // be taken and the "DEV" marker is used instead.
                if (Files.isRegularFile(modFilePath)) {
                    Brassworkscore.serverModFileHash = calculateSHA256(modFilePath);
                    Brassworkscore.LOGGER.info("Successfully calculated server mod file hash: {}", Brassworkscore.serverModFileHash);
                } else {
                    Brassworkscore.serverModFileHash = "DEV";
                    Brassworkscore.LOGGER.info("Running in a development environment. Using DEV hash.");
                }
            } else {
                Brassworkscore.LOGGER.error("Could not find mod file info for {}. Hash will be UNKNOWN.", Brassworkscore.MODID);
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Could not calculate server mod file hash.", e);
        }
    }

    /**
     * Lower-case hex SHA-256 of the file. Throws nothing, so it can be used inside stream lambdas:
     * a path that is not a single file (a development run) gives "DEV", the same marker the server
     * uses, and a read failure gives "HASH_FAILED".
     */
    public static String calculateSHA256(Path path) {
        if (!Files.isRegularFile(path)) {
            return "DEV";
        }
        try (InputStream in = Files.newInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Reads in 8 KiB chunks, so a large jar is never held in memory whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read count, since the last chunk is usually shorter than
                // the buffer.
                digest.update(buffer, 0, read);
            }
            // The 32 digest bytes become 64 lower-case hex characters.
            return HexFormat.of().formatHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Brassworkscore.LOGGER.error("Could not hash file {}", path, e);
            return "HASH_FAILED";
        }
    }
}
