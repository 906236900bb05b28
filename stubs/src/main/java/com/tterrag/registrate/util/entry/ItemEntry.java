// Stand-in for Registrate's ItemEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

public class ItemEntry<T> {
}
