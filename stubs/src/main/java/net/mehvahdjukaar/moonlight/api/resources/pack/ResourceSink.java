// Stand-in for Moonlight's ResourceSink: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.resources.pack;

/** Where generated resources are written. */
public class ResourceSink {
}
