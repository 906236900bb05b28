// Stand-in for Create: Mobile Packages' StockTickerIntegration: only the members this project calls.
package com.kreidev.cmpackagecouriers;

import net.minecraft.world.entity.player.Player;

/** Orders placed at a stock ticker with the address "@me" go to the ordering player. */
public class StockTickerIntegration {
    public static final String SELF_ADDRESS = "@me";

    public static String rewriteAddressIfNeeded(String address, Player player) {
        if (!SELF_ADDRESS.equals(address)) return address;
        return player.getDisplayName().getString();
    }
}
