// Stand-in for Jade's IPluginConfig: only the members this project calls.
package snownee.jade.api.config;

/** Jade's per-provider switches. */
public interface IPluginConfig {
}
