// Stand-in for Moonlight's ResourceSink: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.resources.pack;

public class ResourceSink {
}
