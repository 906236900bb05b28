// Stand-in for Registrate's BlockEntityEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

public class BlockEntityEntry<T> {
}
