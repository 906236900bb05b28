// Stand-in for Create's DisplayLinkContext: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink;

public class DisplayLinkContext {
}
