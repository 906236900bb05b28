// Stand-in for Open Parties and Claims' PlayerConfigOptionSpec: only the members this project calls.
// (An option with its id, type and default.)
package xaero.pac.common.server.player.config;

import xaero.pac.common.server.player.config.api.IPlayerConfigOptionSpecAPI;

public record PlayerConfigOptionSpec<T extends Comparable<T>>(String id, Class<T> type, T defaultValue) implements IPlayerConfigOptionSpecAPI<T> {
    @Override
    public String getId() {
        return id;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    @Override
    public T getDefaultValue() {
        return defaultValue;
    }
}
