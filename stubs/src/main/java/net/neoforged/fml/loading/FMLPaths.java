// Stand-in for NeoForge's FMLPaths: only the members this project calls.
package net.neoforged.fml.loading;

public class FMLPaths {
}
