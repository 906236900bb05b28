// Stand-in for Registrate's RegistryEntry: only the members this project calls.
package com.tterrag.registrate.util.entry;

public class RegistryEntry<T, U> {
}
