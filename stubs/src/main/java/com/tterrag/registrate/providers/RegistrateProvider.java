// Stand-in for Registrate's RegistrateProvider: only the members this project calls.
package com.tterrag.registrate.providers;

import net.minecraft.data.DataProvider;

/** A data provider fed by Registrate builders' data generators. */
public interface RegistrateProvider extends DataProvider {
}
