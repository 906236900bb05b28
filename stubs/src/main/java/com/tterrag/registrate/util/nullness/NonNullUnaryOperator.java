// Stand-in for Registrate's NonNullUnaryOperator: only the members this project calls.
package com.tterrag.registrate.util.nullness;

@FunctionalInterface
public interface NonNullUnaryOperator<T> extends NonNullFunction<T, T> {
}
