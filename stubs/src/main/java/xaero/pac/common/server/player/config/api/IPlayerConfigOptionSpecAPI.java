// Stand-in for Open Parties and Claims' IPlayerConfigOptionSpecAPI: only the members this project calls.
// (A player config option.)
package xaero.pac.common.server.player.config.api;

public interface IPlayerConfigOptionSpecAPI<T extends Comparable<T>> {
    String getId();

    Class<T> getType();

    T getDefaultValue();
}
