// Stand-in for DataFixerUpper's Pair: only the members this project calls.
package com.mojang.datafixers.util;

public class Pair<T, U> {
}
