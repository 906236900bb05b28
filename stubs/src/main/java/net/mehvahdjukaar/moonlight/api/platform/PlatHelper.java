// Stand-in for Moonlight's PlatHelper: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.platform;

public class PlatHelper {
}
