// Stand-in for Open Parties and Claims' IPlayerConfigManagerAPI: only the members this project calls.
package xaero.pac.common.server.player.config.api;

public class IPlayerConfigManagerAPI {
}
