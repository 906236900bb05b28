// Stand-in for Registrate's RegistrateDistExecutor: only the members this project calls.
package com.tterrag.registrate.util;

public class RegistrateDistExecutor {
}
