// Stand-in for Brigadier's LiteralArgumentBuilder: only the members this project calls.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<T> {
}
