// Stand-in for DataFixerUpper's DataFixer: only the members this project calls.
package com.mojang.datafixers;

/** Upgrades saved data between game versions (nothing is upgraded here). */
public interface DataFixer {
}
