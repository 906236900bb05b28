// Stand-in for Numismatics' Utils: only the members this project calls.
package dev.ithundxr.createnumismatics.util;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public class Utils {
    /** Opens the provider's menu for the player, sending the extra data to the client. */
    public static void openScreen(ServerPlayer player, MenuProvider factory, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        player.openMenu(factory, extraDataWriter);
    }
}
