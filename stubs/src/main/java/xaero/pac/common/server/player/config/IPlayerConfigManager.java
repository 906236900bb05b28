// Stand-in for Open Parties and Claims' IPlayerConfigManager: only the members this project calls.
package xaero.pac.common.server.player.config;

public class IPlayerConfigManager {
}
