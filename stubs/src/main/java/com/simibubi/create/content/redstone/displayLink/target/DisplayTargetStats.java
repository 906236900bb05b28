// Stand-in for Create's DisplayTargetStats: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink.target;

/** How much text a display target can show. */
public record DisplayTargetStats(int maxRows, int maxColumns) {
}
