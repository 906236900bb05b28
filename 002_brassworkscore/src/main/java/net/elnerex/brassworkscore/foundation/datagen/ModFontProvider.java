/*
 * Generates the default font definition for the resource pack. For each BrassworksGlyphs constant
 * it either crops a region out of a source GUI sheet, found under the project's
 * src/main/resources, and saves it as a new PNG, or it uses the glyph's own texture location. It
 * then adds one bitmap provider entry for each character mapped to that texture. Every pending
 * write goes into one futures list, which processAndSaveCrop also appends to, and run returns a
 * future that completes when all of them finish. A failed crop is only logged, and the glyph still
 * gets an entry pointing at the generated path.
 */
package net.elnerex.brassworkscore.foundation.datagen;

import com.google.common.hash.Hashing;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class ModFontProvider implements DataProvider {

    private final PackOutput packOutput;
    private final ExistingFileHelper existingFileHelper;

    public ModFontProvider(PackOutput packOutput, ExistingFileHelper existingFileHelper) {
        this.packOutput = packOutput;
        this.existingFileHelper = existingFileHelper;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        // Gathers the font JSON write and every image write, so the future returned at the end
        // waits for all of them.
        List<CompletableFuture<?>> futures = new ArrayList<>();

        // Font json goes to assets/minecraft/font/default.json
        Path jsonPath = packOutput.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                .resolve("minecraft").resolve("font").resolve("default.json");

        JsonObject root = new JsonObject();
        JsonArray providers = new JsonArray();

        for (BrassworksGlyphs glyph : BrassworksGlyphs.values()) {

            ResourceLocation finalTextureLocation;

            // A non-null sourceTexture means the glyph image is cut out of a larger sheet rather
            // than used whole.
            if (glyph.sourceTexture != null) {
                // The constant name is lowercased to form the file name, so a constant ABC_DEF
                // becomes abc_def.png.
                String generatedName = glyph.name().toLowerCase() + ".png";

                Brassworkscore.LOGGER.info("Processing Crop: " + glyph.name() + " from " + glyph.sourceTexture.getLocation());

                // Define where Minecraft will look for this file
                ResourceLocation generatedLoc = ResourceLocation.fromNamespaceAndPath("brassworkscore", "font/generated/" + generatedName);

                // The crop is saved under textures/font/generated, while generatedLoc leaves out
                // "textures/". This matches because bitmap font paths are resolved from inside the
                // textures folder.
                boolean success = processAndSaveCrop(glyph.sourceTexture, generatedName, output, futures);

                // generatedLoc is still used after a failure, so the JSON can name a PNG that was
                // never written.
                if (!success) {
                    Brassworkscore.LOGGER.error("failed to generate cropped texture for tag: " + glyph.name() + " !!!");
                }

                finalTextureLocation = generatedLoc;
            } else {
                finalTextureLocation = glyph.location;
            }

            // --- JSON Generation ---

            // 1. Fix the file path string for BitmapProvider
            // Vanilla wants "namespace:path/to/file.png" starting from the "textures" folder.
            String fileStr = finalTextureLocation.getNamespace() + ":" + finalTextureLocation.getPath();
            // Turns a location such as ns:textures/font/a.png into ns:font/a.png. replace removes
            // every occurrence of "textures/", not only the leading one, and generated locations
            // never contain it.
            if (fileStr.contains("textures/")) {
                fileStr = fileStr.replace("textures/", "");
            }

            // The primary character comes first, followed by the alternates in order. A glyph with
            // two alternates therefore produces three identical entries that differ only in
            // "chars".
            List<String> allCharactersForGlyph = new ArrayList<>();
            allCharactersForGlyph.add(glyph.character);
            // altChars may be null, in which case only the primary character is mapped.
            if (glyph.altChars != null) {
                for (String alt : glyph.altChars) allCharactersForGlyph.add(alt);

            }

            for (String ch : allCharactersForGlyph) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", "bitmap");
                entry.addProperty("file", fileStr);
                entry.addProperty("ascent", glyph.ascent);
                entry.addProperty("height", glyph.height);
                // With a single character per entry, the whole image is one glyph cell.
                JsonArray chars = new JsonArray();
                chars.add(ch);
                entry.add("chars", chars);
                providers.add(entry);
            }
        }

        root.add("providers", providers);
        // saveStable writes through the CachedOutput, so an unchanged font file is not rewritten.
        futures.add(DataProvider.saveStable(output, root, jsonPath));

        // Return a future that completes when all individual tasks (writing json and textures) are done
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    /**
     * Returns false when the source file is missing, when the crop runs past the sheet's right or
     * bottom edge, or when any exception occurs. On success it appends the image write to futures
     * and returns true.
     */
    private boolean processAndSaveCrop(BrassworksGuiTextures texture, String fileName, CachedOutput output, List<CompletableFuture<?>> futures) {
        try {
            // 1. Resolve the source file path
            ResourceLocation srcLoc = texture.getLocation();
            Path sourcePath = findSourcePath(srcLoc);

            // findSourcePath returns null when none of its candidate paths exist.
            if (sourcePath == null || !sourcePath.toFile().exists()) {
                Brassworkscore.LOGGER.error("ERROR: Could not find source file: " + srcLoc);
                Brassworkscore.LOGGER.error("       Checked paths like: src/main/resources/assets/" + srcLoc.getNamespace() + "/" + srcLoc.getPath());
                return false;
            }

            Brassworkscore.LOGGER.info("   -> Found Source: " + sourcePath.toAbsolutePath());

            // 2. Read and Crop
            BufferedImage fullSheet = ImageIO.read(sourcePath.toFile());

            // Safety Check
            if (texture.getStartX() + texture.getWidth() > fullSheet.getWidth() ||
                    texture.getStartY() + texture.getHeight() > fullSheet.getHeight()) {
                // Only the far edges are checked here. A negative start makes getSubimage throw,
                // and the catch below turns that into false.
                Brassworkscore.LOGGER.error("ERROR: Texture crop out of bounds for " + fileName);
                return false;
            }

            BufferedImage cropped = fullSheet.getSubimage(
                    texture.getStartX(),
                    texture.getStartY(),
                    texture.getWidth(),
                    texture.getHeight()
            );

            // 3. Write to Output Stream, then to Mod Output Folder
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is encoded to bytes first so the same bytes can be hashed and written.
            ImageIO.write(cropped, "png", baos);
            byte[] imageBytes = baos.toByteArray();

            // Path: assets/brassworkscore/textures/font/generated/file.png
            Path outputPath = packOutput.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                    .resolve("brassworkscore")
                    .resolve("textures").resolve("font").resolve("generated")
                    .resolve(fileName);

            futures.add(saveImage(output, imageBytes, outputPath));

            return true;

        } catch (Exception e) {
            // Also covers ImageIO.read returning null for an unreadable image, which fails when
            // the width is read in the bounds check.
            Brassworkscore.LOGGER.error("Exception occurred", e);
            return false;
        }
    }

    /**
     * The bytes are hashed with SHA-1 so that writeIfNeeded can skip a file whose contents are
     * unchanged. An IOException is rethrown unchecked so the future fails.
     */
    private CompletableFuture<?> saveImage(CachedOutput output, byte[] bytes, Path path) {
        return CompletableFuture.runAsync(() -> {
            try {
                output.writeIfNeeded(path, bytes, Hashing.sha1().hashBytes(bytes));
            } catch (IOException e) {
                throw new RuntimeException("Failed to save image to " + path, e);
            }
        });
    }

    /**
     * Tries to find the file relative to the project root, regardless of where we are running from.
     */
    private Path findSourcePath(ResourceLocation loc) {
        // Maps a location such as ns:textures/gui/a.png to assets/ns/textures/gui/a.png.
        String relativePath = "assets/" + loc.getNamespace() + "/" + loc.getPath();

        // Start from current directory
        Path currentDir = Paths.get(".").toAbsolutePath().normalize();

        // Check current dir and up to 2 levels up
        for (int i = 0; i < 3; i++) {
            // Check in this level's src/main/resources
            Path candidate = currentDir.resolve("src/main/resources").resolve(relativePath);
            // Starting in /w/p/run, the first loop checks run, then /w/p, then /w under
            // src/main/resources.
            if (candidate.toFile().exists()) {
                Brassworkscore.LOGGER.info("   -> Found Source File at: " + candidate);
                return candidate;
            }

            // Move up one directory
            Path parent = currentDir.getParent();
            // Stops early once the filesystem root is reached.
            if (parent == null) break;
            currentDir = parent;
        }

        // Fallback: check for a nested 'brassworkscore' project directory
        currentDir = Paths.get(".").toAbsolutePath().normalize();
        // Repeats the same three levels, but looks under a brassworkscore subfolder at each level.
        for (int i = 0; i < 3; i++) {
            Path candidate = currentDir.resolve("brassworkscore/src/main/resources").resolve(relativePath);
            if (candidate.toFile().exists()) return candidate;

            Path parent = currentDir.getParent();
            if (parent == null) break;
            currentDir = parent;
        }

        // The caller treats null as a missing source and skips the crop.
        return null;
    }

    @Override
    public String getName() {
        return "Brassworks Core Fonts";
    }
}
