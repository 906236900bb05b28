// Stand-in for Minecraft's ComponentSerialization: only the members this project calls.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;

/** Components as chat JSON ("text"/"translate"/"with"/"extra" and the style keys); the stream codec sends that JSON. */
public class ComponentSerialization {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * This stub sends the component's chat JSON as a UTF string of at most 262144 chars, whereas
     * Minecraft's STREAM_CODEC writes components as an NBT tag, so the bytes here differ from the
     * game's.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(
            (buf, component) -> buf.writeUtf(GSON.toJson(toJsonTree(component)), 262144),
            buf -> fromJsonTree(JsonParser.parseString(buf.readUtf(262144))));

    /** A component as its JSON tree, carried in any ops. */
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(JsonOps.INSTANCE.convertTo(ops, toJsonTree(input)));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            try {
                return DataResult.success(Pair.of(fromJsonTree(ops.convertTo(JsonOps.INSTANCE, input)), input));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a component: " + e.getMessage());
            }
        }
    };

    static JsonElement toJsonTree(Component component) {
        ComponentContents contents = component.getContents();
        Style style = component.getStyle();
        if (contents instanceof PlainTextContents plain && style.isEmpty() && component.getSiblings().isEmpty()) {
            return new JsonPrimitive(plain.text());
        }
        JsonObject json = new JsonObject();
        if (contents instanceof PlainTextContents plain) {
            json.addProperty("text", plain.text());
        } else if (contents instanceof TranslatableContents translatable) {
            json.addProperty("translate", translatable.getKey());
            if (translatable.getFallback() != null) json.addProperty("fallback", translatable.getFallback());
            if (translatable.getArgs().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : translatable.getArgs()) {
                    if (arg instanceof Component c) with.add(toJsonTree(c));
                    else if (arg instanceof Number n) with.add(n);
                    else if (arg instanceof Boolean b) with.add(b);
                    else with.add(String.valueOf(arg));
                }
                json.add("with", with);
            }
        } else {
            // Any contents other than plain text or translatable, such as keybind, score, selector
            // or nbt, are written here as a plain "text" holding their current string, unlike
            // Minecraft, which writes each under its own keys.
            json.addProperty("text", component.getString());
        }
        writeStyle(style, json);
        if (!component.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (Component sibling : component.getSiblings()) extra.add(toJsonTree(sibling));
            json.add("extra", extra);
        }
        return json;
    }

    private static void writeStyle(Style style, JsonObject json) {
        if (style.getColor() != null) json.addProperty("color", style.getColor().serialize());
        if (style.boldRaw() != null) json.addProperty("bold", style.boldRaw());
        if (style.italicRaw() != null) json.addProperty("italic", style.italicRaw());
        if (style.underlinedRaw() != null) json.addProperty("underlined", style.underlinedRaw());
        if (style.strikethroughRaw() != null) json.addProperty("strikethrough", style.strikethroughRaw());
        if (style.obfuscatedRaw() != null) json.addProperty("obfuscated", style.obfuscatedRaw());
        if (style.getClickEvent() != null) {
            JsonObject click = new JsonObject();
            click.addProperty("action", style.getClickEvent().getAction().getSerializedName());
            click.addProperty("value", style.getClickEvent().getValue());
            json.add("clickEvent", click);
        }
        HoverEvent hover = style.getHoverEvent();
        // Only show_text hover events are written in this stub; show_item and show_entity, which
        // Minecraft also serializes, are dropped.
        if (hover != null && hover.getValue(HoverEvent.Action.SHOW_TEXT) != null) {
            JsonObject h = new JsonObject();
            h.addProperty("action", HoverEvent.Action.SHOW_TEXT.getSerializedName());
            h.add("contents", toJsonTree(hover.getValue(HoverEvent.Action.SHOW_TEXT)));
            json.add("hoverEvent", h);
        }
        if (style.getInsertion() != null) json.addProperty("insertion", style.getInsertion());
        if (style.fontRaw() != null) json.addProperty("font", style.fontRaw().toString());
    }

    static MutableComponent fromJsonTree(JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonParseException("Null component");
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        if (json.isJsonArray()) {
            MutableComponent result = null;
            for (JsonElement e : json.getAsJsonArray()) {
                MutableComponent c = fromJsonTree(e);
                if (result == null) result = c;
                else result.append(c);
            }
            if (result == null) throw new JsonParseException("Empty component array");
            return result;
        }
        JsonObject obj = json.getAsJsonObject();
        MutableComponent result;
        if (obj.has("text")) {
            result = Component.literal(obj.get("text").getAsString());
        } else if (obj.has("translate")) {
            Object[] args = new Object[0];
            if (obj.has("with")) {
                JsonArray with = obj.getAsJsonArray("with");
                args = new Object[with.size()];
                for (int i = 0; i < with.size(); i++) {
                    JsonElement e = with.get(i);
                    if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) args[i] = e.getAsNumber();
                    else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) args[i] = e.getAsBoolean();
                    else if (e.isJsonPrimitive()) args[i] = e.getAsString();
                    else args[i] = fromJsonTree(e);
                }
            }
            String fallback = obj.has("fallback") ? obj.get("fallback").getAsString() : null;
            result = MutableComponent.create(new TranslatableContents(obj.get("translate").getAsString(), fallback, args));
        } else {
            // Objects that carry only keybind, score, selector or nbt keys are rejected in this
            // stub, while Minecraft reads them as those kinds of contents.
            throw new JsonParseException("Don't know how to turn " + json + " into a Component");
        }
        result.setStyle(readStyle(obj));
        if (obj.has("extra")) {
            for (JsonElement e : obj.getAsJsonArray("extra")) result.append(fromJsonTree(e));
        }
        return result;
    }

    private static Style readStyle(JsonObject obj) {
        Style style = Style.EMPTY;
        if (obj.has("color")) {
            String color = obj.get("color").getAsString();
            style = style.withColor(TextColor.parseColor(color).getOrThrow(JsonParseException::new));
        }
        if (obj.has("bold")) style = style.withBold(obj.get("bold").getAsBoolean());
        if (obj.has("italic")) style = style.withItalic(obj.get("italic").getAsBoolean());
        if (obj.has("underlined")) style = style.withUnderlined(obj.get("underlined").getAsBoolean());
        if (obj.has("strikethrough")) style = style.withStrikethrough(obj.get("strikethrough").getAsBoolean());
        if (obj.has("obfuscated")) style = style.withObfuscated(obj.get("obfuscated").getAsBoolean());
        if (obj.has("clickEvent")) {
            JsonObject click = obj.getAsJsonObject("clickEvent");
            ClickEvent.Action action = ClickEvent.Action.byName(click.get("action").getAsString());
            if (action != null) style = style.withClickEvent(new ClickEvent(action, click.get("value").getAsString()));
        }
        if (obj.has("hoverEvent")) {
            JsonObject hover = obj.getAsJsonObject("hoverEvent");
            if (HoverEvent.Action.SHOW_TEXT.getSerializedName().equals(hover.get("action").getAsString()) && hover.has("contents")) {
                style = style.withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, fromJsonTree(hover.get("contents"))));
            }
        }
        if (obj.has("insertion")) style = style.withInsertion(obj.get("insertion").getAsString());
        if (obj.has("font")) style = style.withFont(ResourceLocation.parse(obj.get("font").getAsString()));
        return style;
    }
}
