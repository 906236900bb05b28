// Stand-in for Brigadier's SimpleCommandExceptionType: only the members this project calls.
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
}
