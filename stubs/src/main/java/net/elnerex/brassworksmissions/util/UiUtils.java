// Stand-in for Brassworks Missions' UiUtils: only the members this project calls.
package net.elnerex.brassworksmissions.util;

import net.minecraft.world.entity.player.Player;

public class UiUtils {
    /** Closes the player's open screen and container. */
    public static void closeUi(Player player) {
        if (player != null) player.closeContainer();
    }
}
