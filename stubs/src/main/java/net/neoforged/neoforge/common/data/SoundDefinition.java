// Stand-in for NeoForge's SoundDefinition: only the members this project calls.
package net.neoforged.neoforge.common.data;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** One sound event's entry in sounds.json: its sounds. */
public final class SoundDefinition {
    private final List<Sound> sounds = new ArrayList<>();

    SoundDefinition() {
    }

    public SoundDefinition with(Sound... sounds) {
        this.sounds.addAll(List.of(sounds));
        return this;
    }

    JsonObject toJson() {
        JsonObject root = new JsonObject();
        JsonArray list = new JsonArray();
        for (Sound s : sounds) list.add(s.toJson());
        root.add("sounds", list);
        return root;
    }

    /** One sound file (or event) a definition plays. */
    public static final class Sound {
        private final ResourceLocation name;
        private boolean stream;

        Sound(ResourceLocation name) {
            this.name = name;
        }

        public Sound stream(boolean stream) {
            this.stream = stream;
            return this;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            // This stub always writes an object. NeoForge writes just the name string when no
            // option such as stream is set.
            o.addProperty("name", name.toString());
            if (stream) o.addProperty("stream", true);
            return o;
        }
    }
}
