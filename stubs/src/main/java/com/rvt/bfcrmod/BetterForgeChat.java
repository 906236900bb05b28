// Stand-in for Better Forge Chat Reforged's main class: only the members this project calls.
package com.rvt.bfcrmod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BetterForgeChat {
    public static final Logger LOGGER = LoggerFactory.getLogger("bfcrmod");
}
