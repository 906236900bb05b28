// Stand-in for DataFixerUpper's DynamicOps: only the members this project calls.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createList(Stream<T> values);

    T createMap(Map<T, T> map);

    DataResult<String> getStringValue(T input);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    <U> U convertTo(DynamicOps<U> outOps, T input);

    default T createInt(int value) { return createNumeric(value); }

    default T createLong(long value) { return createNumeric(value); }
}
