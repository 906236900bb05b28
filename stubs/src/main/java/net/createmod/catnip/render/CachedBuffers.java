// Stand-in for Catnip's CachedBuffers: only the members this project calls.
package net.createmod.catnip.render;

public class CachedBuffers {
}
