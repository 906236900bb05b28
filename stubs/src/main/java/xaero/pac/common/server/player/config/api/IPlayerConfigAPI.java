// Stand-in for Open Parties and Claims' IPlayerConfigAPI: only the members this project calls.
package xaero.pac.common.server.player.config.api;

import java.util.UUID;

/** A player's claim configuration: option values over the options' defaults. */
public interface IPlayerConfigAPI {
    enum SetResult {
        SUCCESS, INVALID, ILLEGAL_OPTION
    }

    UUID getPlayerId();

    /** -1 for the main config, else the index of the sub-config. */
    int getSubIndex();

    <T extends Comparable<T>> T getEffective(IPlayerConfigOptionSpecAPI<T> option);

    <T extends Comparable<T>> SetResult tryToSet(IPlayerConfigOptionSpecAPI<T> option, T value);
}
