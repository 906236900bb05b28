// Stand-in for Registrate's NonNullSupplier: only the members this project calls.
package com.tterrag.registrate.util.nullness;

import java.util.function.Supplier;

@FunctionalInterface
public interface NonNullSupplier<T> extends Supplier<T> {
}
