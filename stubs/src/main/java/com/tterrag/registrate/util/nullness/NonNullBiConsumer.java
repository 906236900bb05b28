// Stand-in for Registrate's NonNullBiConsumer: only the members this project calls.
package com.tterrag.registrate.util.nullness;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface NonNullBiConsumer<T, U> extends BiConsumer<T, U> {
}
