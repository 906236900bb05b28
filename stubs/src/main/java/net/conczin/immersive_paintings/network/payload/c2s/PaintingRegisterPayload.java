// Stand-in for Immersive Paintings' PaintingRegisterPayload: only the members this project calls.
package net.conczin.immersive_paintings.network.payload.c2s;

import java.awt.image.BufferedImage;
import java.util.Locale;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.ServerPaintingManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** A painting uploaded by a player. */
public class PaintingRegisterPayload {
    /** Registers the uploaded painting under "immersive_paintings:&lt;player&gt;/&lt;n&gt;" and returns that id (null off a server). */
    public static ResourceLocation handle(Player player, BufferedImage image, Painting painting) {
        if (player.getServer() == null) return null;
        var paintings = ServerPaintingManager.getPaintings(player.getServer());
        String owner = player.getGameProfile().getName().toLowerCase(Locale.ROOT);
        int n = 0;
        ResourceLocation id;
        do {
            id = ResourceLocation.fromNamespaceAndPath("immersive_paintings", owner + "/" + n++);
        } while (paintings.containsKey(id));
        ServerPaintingManager.registerPainting(player.getServer(), id, painting);
        return id;
    }
}
