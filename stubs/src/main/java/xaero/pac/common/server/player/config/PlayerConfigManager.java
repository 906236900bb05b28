// Stand-in for Open Parties and Claims' PlayerConfigManager: only the members this project calls.
// (The player configs of one server, in memory.)
package xaero.pac.common.server.player.config;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerConfigManager implements IPlayerConfigManager {
    private final Map<UUID, PlayerConfig> configs = new ConcurrentHashMap<>();

    @Override
    public IPlayerConfig getLoadedConfig(UUID id) {
        return configs.computeIfAbsent(id, PlayerConfig::new);
    }
}
