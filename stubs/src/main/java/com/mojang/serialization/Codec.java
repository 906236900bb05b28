// Stand-in for DataFixerUpper's Codec: only the members this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<S>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).map(p -> Pair.of(to.apply(p.getFirst()), p.getSecond()));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<List<A>>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse("?"));
                    out.add(r.getOrThrow());
                }
                // The prefix is dropped, whereas DFU's list codec builds onto it.
                return DataResult.success(ops.createList(out.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T element : (Iterable<T>) stream::iterator) {
                        DataResult<A> r = self.parse(ops, element);
                        if (r.isError()) return DataResult.error(() -> r.errorMessage().orElse("?"));
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, input));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // DFU's version writes nothing when the value equals the default, but Optional::ofNullable
        // here writes the field for every non-null value.
        return MapCodec.optionalField(name, this).xmap(o -> o.orElse(defaultValue), Optional::ofNullable);
    }

    /**
     * STRING and INT ignore the encode prefix and decode to a pair holding the input, whereas
     * DFU's primitive codecs merge into the prefix and pair the value with ops.empty().
     */
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(v -> Pair.of(v, input));
        }
    };
    Codec<Integer> INT = numeric(Number::intValue);

    private static <A extends Number> Codec<A> numeric(Function<Number, A> fromNumber) {
        return new Codec<A>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(ops.createNumeric(input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).map(n -> Pair.of(fromNumber.apply(n), input));
            }
        };
    }
}
