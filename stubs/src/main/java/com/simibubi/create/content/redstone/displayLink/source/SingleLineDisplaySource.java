// Stand-in for Create's SingleLineDisplaySource: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink.source;

public class SingleLineDisplaySource {
}
