// Stand-in for Minecraft's CommandBuildContext: only the members this project calls.
package net.minecraft.commands;

/** Passed to argument types that read registries; the stand-in argument types read the built-in registries. */
public interface CommandBuildContext {
}
