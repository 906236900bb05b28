// Stand-in for Open Parties and Claims' CommandUtil: only the members this project calls.
package xaero.pac.client.command.util;

import net.minecraft.client.Minecraft;

public class CommandUtil {
    /** Sends a command (without the leading slash) as the local player. */
    public static void sendCommand(Minecraft mc, String command) {
        if (mc.player != null)
            mc.player.connection.sendCommand(command);
    }
}
