// Stand-in for Open Parties and Claims' IPlayerConfig: only the members this project calls.
package xaero.pac.common.server.player.config;

import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

public interface IPlayerConfig extends IPlayerConfigAPI {
}
