// Stand-in for Brigadier's SuggestionProvider: only the members this project calls.
package com.mojang.brigadier.suggestion;

public class SuggestionProvider<T> {
}
