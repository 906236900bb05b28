// Stand-in for Minecraft's NbtOps: only the members this project calls.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Codecs reading and writing NBT tags. */
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {}

    @Override public Tag empty() { return EndTag.INSTANCE; }

    @Override public Tag createString(String value) { return StringTag.valueOf(value); }

    /**
     * Chooses the tag type from the boxed class, while Minecraft's NbtOps makes a double tag of
     * any number.
     */
    @Override
    public Tag createNumeric(Number value) {
        if (value instanceof Byte b) return ByteTag.valueOf(b);
        if (value instanceof Short s) return ShortTag.valueOf(s);
        if (value instanceof Integer i) return IntTag.valueOf(i);
        if (value instanceof Long l) return LongTag.valueOf(l);
        if (value instanceof Float f) return FloatTag.valueOf(f);
        if (value instanceof Double d) return DoubleTag.valueOf(d);
        double d = value.doubleValue();
        if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) return IntTag.valueOf(value.intValue());
        if (d == Math.rint(d)) return LongTag.valueOf(value.longValue());
        return DoubleTag.valueOf(d);
    }

    @Override public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }

    /**
     * Always gives a ListTag, while Minecraft gives a byte, int or long array tag when the
     * elements are byte, int or long tags.
     */
    @Override
    public Tag createList(Stream<Tag> values) {
        List<Tag> all = values.toList();
        ListTag list = new ListTag();
        boolean sameType = all.stream().map(Tag::getId).distinct().count() <= 1;
        for (Tag t : all) {
            if (sameType) {
                list.add(t);
            } else {
                // Mixed types: each wrapped in a compound, as Minecraft does.
                CompoundTag wrapper = new CompoundTag();
                wrapper.put("", t);
                list.add(wrapper);
            }
        }
        return list;
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> {
            if (v.getId() != Tag.TAG_END) tag.put(k.getAsString(), v);
        });
        return tag;
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsByte() != 0) : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            List<Tag> out = new ArrayList<>();
            for (Tag t : list) {
                if (t instanceof CompoundTag c && c.size() == 1 && c.contains("")) out.add(c.get(""));
                else out.add(t);
            }
            return DataResult.success(out.stream());
        }
        if (input instanceof ByteArrayTag a) {
            List<Tag> out = new ArrayList<>();
            for (byte b : a.getAsArray()) out.add(ByteTag.valueOf(b));
            return DataResult.success(out.stream());
        }
        if (input instanceof IntArrayTag a) {
            List<Tag> out = new ArrayList<>();
            for (int i : a.getAsArray()) out.add(IntTag.valueOf(i));
            return DataResult.success(out.stream());
        }
        if (input instanceof LongArrayTag a) {
            List<Tag> out = new ArrayList<>();
            for (long l : a.getAsArray()) out.add(LongTag.valueOf(l));
            return DataResult.success(out.stream());
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag c) {
            return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked") U same = (U) input;
            return same;
        }
        if (input == null || input instanceof EndTag) return outOps.empty();
        if (input instanceof StringTag s) return outOps.createString(s.getAsString());
        // Every number goes through createNumeric, while Minecraft calls the typed creator, such
        // as createInt or createByte, for each tag type.
        if (input instanceof NumericTag n) return outOps.createNumeric(n.getAsNumber());
        if (input instanceof CompoundTag c) {
            Map<U, U> map = new java.util.LinkedHashMap<>();
            for (String k : c.getAllKeys()) map.put(outOps.createString(k), convertTo(outOps, c.get(k)));
            return outOps.createMap(map);
        }
        return outOps.createList(getStream(input).getOrThrow().map(t -> convertTo(outOps, t)));
    }

    @Override
    public String toString() { return "NBT"; }
}
