// Stand-in for Open Parties and Claims' PlayerConfig: only the members this project calls.
package xaero.pac.common.server.player.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import xaero.pac.common.server.player.config.api.IPlayerConfigOptionSpecAPI;

/** One player's main config: the values set, over the options' defaults. */
public class PlayerConfig implements IPlayerConfig {
    /** Owner id of claims that belong to the server. */
    public static final UUID SERVER_CLAIM_UUID = new UUID(0, 0);
    /** Owner id of claims whose owner's claims expired. */
    public static final UUID EXPIRED_CLAIM_UUID = new UUID(0, 1);

    private final UUID playerId;
    private final Map<String, Object> values = new HashMap<>();

    public PlayerConfig(UUID playerId) {
        this.playerId = playerId;
    }

    @Override
    public UUID getPlayerId() {
        return playerId;
    }

    @Override
    public int getSubIndex() {
        return -1;
    }

    @Override
    public synchronized <T extends Comparable<T>> T getEffective(IPlayerConfigOptionSpecAPI<T> option) {
        Object value = values.get(option.getId());
        return value == null ? option.getDefaultValue() : option.getType().cast(value);
    }

    @Override
    public synchronized <T extends Comparable<T>> SetResult tryToSet(IPlayerConfigOptionSpecAPI<T> option, T value) {
        if (value == null || !option.getType().isInstance(value)) return SetResult.INVALID;
        values.put(option.getId(), value);
        return SetResult.SUCCESS;
    }
}
