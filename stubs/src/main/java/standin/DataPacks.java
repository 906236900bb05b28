// Stand-in host: the part of a server's data pack load that fills the data-driven enchantment and jukebox song
// registries from the data packs on the class path (each mod's data/<namespace>/enchantment|jukebox_song/<path>.json).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.enchantment.Enchantment;

public final class DataPacks {
    private DataPacks() {
    }

    /** Registers every enchantment file found under data/&lt;namespace&gt;/enchantment/ on the class path. */
    public static void loadEnchantments(RegistryAccess access) {
        Registry<Enchantment> registry = access.registryOrThrow(Registries.ENCHANTMENT);
        forEachFile("enchantment", (id, json) -> {
            // An id that is already in the registry is skipped, so the first copy found wins. In
            // Minecraft's data pack loading, a file in a higher pack replaces the one in a lower
            // pack.
            if (!registry.containsKey(id)) Registry.register(registry, ResourceKey.create(Registries.ENCHANTMENT, id), enchantment(json, access));
        });
    }

    /** Registers every jukebox song file found under data/&lt;namespace&gt;/jukebox_song/ on the class path. */
    public static void loadJukeboxSongs(RegistryAccess access) {
        Registry<JukeboxSong> registry = access.registryOrThrow(Registries.JUKEBOX_SONG);
        forEachFile("jukebox_song", (id, json) -> {
            if (!registry.containsKey(id)) Registry.register(registry, ResourceKey.create(Registries.JUKEBOX_SONG, id), jukeboxSong(json, access));
        });
    }

    /** Each data/&lt;namespace&gt;/&lt;kind&gt;/&lt;path&gt;.json on the class path, with its id (the same file in two class path entries twice). */
    private static void forEachFile(String kind, BiConsumer<ResourceLocation, JsonObject> action) {
        try {
            Enumeration<URL> roots = DataPacks.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI root = roots.nextElement().toURI();
                FileSystem jar = null;
                if (root.getScheme().equals("jar")) {
                    try {
                        jar = FileSystems.newFileSystem(root, Map.of());
                    } catch (java.nio.file.FileSystemAlreadyExistsException alreadyOpen) {
                        // opened elsewhere: read through it and leave it open
                    }
                }
                try (Stream<Path> files = Files.walk(Path.of(root))) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        Path relative = Path.of(root).relativize(file);
                        if (relative.getNameCount() < 3 || !relative.getName(1).toString().equals(kind)) continue;
                        String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(), path.substring(0, path.length() - 5));
                        try (InputStream in = Files.newInputStream(file)) {
                            action.accept(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                        }
                    }
                } finally {
                    if (jar != null) jar.close();
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot read the data packs", e);
        }
    }

    /**
     * A song's sound event is a registered one when named by id, else the one its object describes
     * (sound_id, and a fixed range when given).
     */
    private static JukeboxSong jukeboxSong(JsonObject json, RegistryAccess access) {
        JsonElement sound = json.get("sound_event");
        Holder<SoundEvent> event;
        if (sound.isJsonPrimitive()) {
            event = BuiltInRegistries.SOUND_EVENT.getHolder(ResourceLocation.parse(sound.getAsString())).orElseThrow();
        } else {
            ResourceLocation id = ResourceLocation.parse(sound.getAsJsonObject().get("sound_id").getAsString());
            JsonElement range = sound.getAsJsonObject().get("range");
            event = Holder.direct(range == null ? SoundEvent.createVariableRangeEvent(id) : SoundEvent.createFixedRangeEvent(id, range.getAsFloat()));
        }
        Component description = Component.Serializer.fromJson(json.get("description").toString(), access);
        return new JukeboxSong(event, description, json.get("length_in_seconds").getAsFloat(), json.get("comparator_output").getAsInt());
    }

    private static Enchantment enchantment(JsonObject json, RegistryAccess access) {
        List<EquipmentSlotGroup> slots = new ArrayList<>();
        for (JsonElement slot : json.getAsJsonArray("slots")) {
            for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
                if (group.getSerializedName().equals(slot.getAsString())) slots.add(group);
            }
        }
        HolderSet<Item> items = items(json.get("supported_items").getAsString(), access);
        Enchantment.EnchantmentDefinition definition = Enchantment.definition(items, json.get("weight").getAsInt(),
                json.get("max_level").getAsInt(), cost(json.getAsJsonObject("min_cost")), cost(json.getAsJsonObject("max_cost")),
                json.get("anvil_cost").getAsInt(), slots.toArray(EquipmentSlotGroup[]::new));
        Component description = Component.Serializer.fromJson(json.get("description").toString(), access);
        // Only the description, slots, supported items, weight, levels and costs are read. Any
        // exclusive_set, effects or primary_items in the file are ignored, so the enchantment gets
        // no effects and an empty exclusive set.
        return new Enchantment(description, definition, HolderSet.direct());
    }

    private static Enchantment.Cost cost(JsonObject json) {
        return Enchantment.dynamicCost(json.get("base").getAsInt(), json.get("per_level_above_first").getAsInt());
    }

    /** "#namespace:tag" names an item tag (empty until tags are bound), "namespace:item" one item. */
    private static HolderSet<Item> items(String value, RegistryAccess access) {
        Registry<Item> items = access.registryOrThrow(Registries.ITEM);
        if (value.startsWith("#")) {
            // A tag that is not bound yet yields an empty direct set, which later tag binding
            // never fills. Minecraft instead keeps a named set that is filled when tags bind.
            return items.getTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(value.substring(1))))
                    .<HolderSet<Item>>map(tag -> tag).orElseGet(HolderSet::direct);
        }
        Holder<Item> item = items.wrapAsHolder(items.get(ResourceLocation.parse(value)));
        return HolderSet.direct(item);
    }
}
