// Stand-in for Brigadier's CommandContext: only the members this project calls.
package com.mojang.brigadier.context;

public class CommandContext<T> {
}
