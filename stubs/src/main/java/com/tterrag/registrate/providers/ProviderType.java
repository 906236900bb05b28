// Stand-in for Registrate's ProviderType: only the members this project calls.
package com.tterrag.registrate.providers;

public class ProviderType {
}
