// Stand-in for Minecraft's ResolvableProfile: only the members this project calls.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

/** A player head's owner: a name and/or id plus skin properties. */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties, GameProfile gameProfile) {
    private static final Codec<Property> PROPERTY_CODEC = new MapCodec<Property>() {
        @Override
        public <T> DataResult<Property> decode(DynamicOps<T> ops, Map<String, T> input) {
            return Codec.STRING.fieldOf("name").decode(ops, input).flatMap(n ->
                    Codec.STRING.fieldOf("value").decode(ops, input).flatMap(v ->
                            Codec.STRING.optionalFieldOf("signature").decode(ops, input)
                                    .map(s -> new Property(n, v, s.orElse(null)))));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(Property p, DynamicOps<T> ops, Map<String, T> prefix) {
            DataResult<Map<String, T>> r = Codec.STRING.fieldOf("name").encode(p.name(), ops, prefix);
            r = r.flatMap(m -> Codec.STRING.fieldOf("value").encode(p.value(), ops, m));
            return r.flatMap(m -> Codec.STRING.optionalFieldOf("signature").encode(Optional.ofNullable(p.signature()), ops, m));
        }
    }.codec();

    /**
     * Decodes only an object; Minecraft's codec also takes a bare player-name string, limits names
     * to valid player names and writes the id as four ints, where this one writes it as a UUID
     * string.
     */
    public static final Codec<ResolvableProfile> CODEC = new MapCodec<ResolvableProfile>() {
        @Override
        public <T> DataResult<ResolvableProfile> decode(DynamicOps<T> ops, Map<String, T> input) {
            return Codec.STRING.optionalFieldOf("name").decode(ops, input).flatMap(n ->
                    Codec.STRING.optionalFieldOf("id").decode(ops, input).flatMap(i ->
                            PROPERTY_CODEC.listOf().optionalFieldOf("properties").decode(ops, input).map(props -> {
                                PropertyMap map = new PropertyMap();
                                props.orElse(List.of()).forEach(p -> map.put(p.name(), p));
                                return new ResolvableProfile(n, i.map(UUID::fromString), map);
                            })));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(ResolvableProfile p, DynamicOps<T> ops, Map<String, T> prefix) {
            DataResult<Map<String, T>> r = Codec.STRING.optionalFieldOf("name").encode(p.name(), ops, prefix);
            r = r.flatMap(m -> Codec.STRING.optionalFieldOf("id").encode(p.id().map(UUID::toString), ops, m));
            List<Property> props = new ArrayList<>(p.properties().values());
            return r.flatMap(m -> PROPERTY_CODEC.listOf().fieldOf("properties").encode(props, ops, m));
        }
    }.codec();

    public ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
        this(name, id, properties, createProfile(name, id, properties));
    }

    public ResolvableProfile(GameProfile profile) {
        this(Optional.ofNullable(profile.getName()), Optional.ofNullable(profile.getId()), profile.getProperties(), profile);
    }

    private static GameProfile createProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
        GameProfile profile = new GameProfile(id.orElse(new UUID(0L, 0L)), name.orElse(""));
        profile.getProperties().putAll(properties);
        return profile;
    }

    /** Resolved when both the name and the id are known (no lookup service here). */
    public boolean isResolved() {
        return name.isPresent() && id.isPresent();
    }

    public CompletableFuture<ResolvableProfile> resolve() {
        // Completes at once with this profile; Minecraft's resolve looks an unresolved profile up
        // by its id or name and completes with what it finds.
        return CompletableFuture.completedFuture(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResolvableProfile p && name.equals(p.name) && id.equals(p.id) && properties.equals(p.properties);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 * 31 + id.hashCode() * 31 + properties.hashCode();
    }
}
