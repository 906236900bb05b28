// Stand-in for Registrate's RegistrateDistExecutor: only the members this project calls.
package com.tterrag.registrate.util;

import java.util.function.Supplier;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

/** Runs code only on one side. */
public class RegistrateDistExecutor {
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (FMLEnvironment.dist == dist) toRun.get().run();
    }
}
