// Stand-in for NeoForge's ServerLifecycleHooks: only the members this project calls.
package net.neoforged.neoforge.server;

public class ServerLifecycleHooks {
}
