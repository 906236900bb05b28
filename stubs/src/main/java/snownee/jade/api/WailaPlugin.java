// Stand-in for Jade's WailaPlugin: only the members this project calls.
package snownee.jade.api;

public @interface WailaPlugin {
}
