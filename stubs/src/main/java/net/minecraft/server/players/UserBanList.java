// Stand-in for Minecraft's UserBanList: only the members this project calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The server's ban list, keyed by the banned profile's UUID. */
public class UserBanList {
    /**
     * Memory only, unlike vanilla, which saves the list to its file on every change.
     */
    private final Map<UUID, UserBanListEntry> entries = new LinkedHashMap<>();

    public synchronized void add(UserBanListEntry entry) {
        entries.put(entry.getUser().getId(), entry);
    }

    public synchronized UserBanListEntry get(GameProfile profile) {
        UserBanListEntry entry = entries.get(profile.getId());
        if (entry != null && entry.hasExpired()) {
            entries.remove(profile.getId());
            return null;
        }
        return entry;
    }

    public boolean isBanned(GameProfile profile) {
        return get(profile) != null;
    }

    public synchronized void remove(GameProfile profile) {
        entries.remove(profile.getId());
    }

    public synchronized Collection<UserBanListEntry> getEntries() {
        return entries.values();
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }
}
