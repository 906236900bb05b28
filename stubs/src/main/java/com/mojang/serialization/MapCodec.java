// Stand-in for DataFixerUpper's MapCodec: only the members this project calls.
package com.mojang.serialization;

public class MapCodec<T> {
}
