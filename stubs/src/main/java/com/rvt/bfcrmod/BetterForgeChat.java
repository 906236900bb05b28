// Stand-in for Better Forge Chat's BetterForgeChat: only the members this project calls.
package com.rvt.bfcrmod;

public class BetterForgeChat {
}
