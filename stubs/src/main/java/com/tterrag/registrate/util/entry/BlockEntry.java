// Stand-in for Registrate's BlockEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

public class BlockEntry<T> {
}
