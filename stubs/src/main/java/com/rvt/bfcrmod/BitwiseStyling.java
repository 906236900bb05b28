// Stand-in for Better Forge Chat's BitwiseStyling: only the members this project calls.
package com.rvt.bfcrmod;

public class BitwiseStyling {
}
