// Stand-in for Numismatics' UsernameUtils: only the members this project calls.
package dev.ithundxr.createnumismatics.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Player names by UUID: from the running server's online players, else from names seen before. */
public class UsernameUtils {
    public static final UsernameUtils INSTANCE = new UsernameUtils();

    private final Map<UUID, String> known = new ConcurrentHashMap<>();

    public void rememberUsername(UUID id, String name) {
        known.put(id, name);
    }

    public String getName(UUID id, String defaultName) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            if (player != null) {
                String name = player.getGameProfile().getName();
                known.put(id, name);
                return name;
            }
        }
        return known.getOrDefault(id, defaultName);
    }
}
