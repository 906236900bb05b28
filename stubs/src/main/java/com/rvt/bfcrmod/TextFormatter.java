// Stand-in for Better Forge Chat's TextFormatter: only the members this project calls.
package com.rvt.bfcrmod;

public class TextFormatter {
}
