// Stand-in for Open Parties and Claims' IPlayerConfigManager: only the members this project calls.
package xaero.pac.common.server.player.config;

import java.util.UUID;

import xaero.pac.common.server.player.config.api.IPlayerConfigManagerAPI;

public interface IPlayerConfigManager extends IPlayerConfigManagerAPI {
    @Override
    IPlayerConfig getLoadedConfig(UUID id);
}
