// Stand-in for Brigadier's BoolArgumentType: only the members this project calls.
package com.mojang.brigadier.arguments;

public class BoolArgumentType {
}
