// Stand-in for Emojiful's EmojiFontHelper: only the members this project calls.
package com.hrznstudio.emojiful.render;

public class EmojiFontHelper {
}
