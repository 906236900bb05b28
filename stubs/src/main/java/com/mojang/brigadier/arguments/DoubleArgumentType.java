// Stand-in for Brigadier's DoubleArgumentType: only the members this project calls.
package com.mojang.brigadier.arguments;

public class DoubleArgumentType {
}
