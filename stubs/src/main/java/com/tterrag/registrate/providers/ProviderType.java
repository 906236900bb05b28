// Stand-in for Registrate's ProviderType: only the members this project calls.
package com.tterrag.registrate.providers;

/** A kind of generated data a builder can contribute to. */
public final class ProviderType<T extends RegistrateProvider> {
    public static final ProviderType<RegistrateBlockstateProvider> BLOCKSTATE = new ProviderType<>("blockstate");
    public static final ProviderType<RegistrateItemModelProvider> ITEM_MODEL = new ProviderType<>("item_model");
    public static final ProviderType<RegistrateLangProvider> LANG = new ProviderType<>("lang");

    private final String name;

    private ProviderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
