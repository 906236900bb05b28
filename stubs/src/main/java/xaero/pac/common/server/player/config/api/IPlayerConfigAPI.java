// Stand-in for Open Parties and Claims' IPlayerConfigAPI: only the members this project calls.
package xaero.pac.common.server.player.config.api;

public class IPlayerConfigAPI {
    public static class SetResult {
    }
}
