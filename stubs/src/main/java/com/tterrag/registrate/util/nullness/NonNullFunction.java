// Stand-in for Registrate's NonNullFunction: only the members this project calls.
package com.tterrag.registrate.util.nullness;

import java.util.function.Function;

@FunctionalInterface
public interface NonNullFunction<T, R> extends Function<T, R> {
}
