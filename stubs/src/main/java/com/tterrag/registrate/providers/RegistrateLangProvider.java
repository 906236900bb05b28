// Stand-in for Registrate's RegistrateLangProvider: only the members this project calls.
package com.tterrag.registrate.providers;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;
import com.tterrag.registrate.AbstractRegistrate;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The en_us language file from the builders' lang generators. */
public class RegistrateLangProvider implements RegistrateProvider {
    private final AbstractRegistrate<?> parent;
    private final PackOutput output;
    private final Map<String, String> entries = new TreeMap<>();

    public RegistrateLangProvider(AbstractRegistrate<?> parent, PackOutput output) {
        this.parent = parent;
        this.output = output;
    }

    public void add(String key, String value) {
        if (entries.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
    }

    public void add(Item item, String name) {
        add(item.getDescriptionId(), name);
    }

    public void add(Block block, String name) {
        add(block.getDescriptionId(), name);
    }

    /** "sniffer_fur" gives "Sniffer Fur". */
    public static String toEnglishName(String internalName) {
        return Arrays.stream(internalName.toLowerCase(Locale.ROOT).split("_"))
                .map(word -> word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" "));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        entries.clear();
        parent.genData(ProviderType.LANG, this);
        JsonObject json = new JsonObject();
        entries.forEach(json::addProperty);
        // Only en_us is written here, while Registrate's own provider also writes an upside-down
        // en_ud file.
        return DataProvider.saveStable(cache, json, output.getOutputFolder(PackOutput.Target.RESOURCE_PACK)
                .resolve(parent.getModid()).resolve("lang").resolve("en_us.json"));
    }

    @Override
    public String getName() {
        return "Lang (en_us)";
    }
}
