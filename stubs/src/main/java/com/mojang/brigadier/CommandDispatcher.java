// Stand-in for Brigadier's CommandDispatcher: only the members this project calls.
package com.mojang.brigadier;

public class CommandDispatcher<T> {
}
