// Stand-in for Minecraft's User: only the members this project calls.
package net.minecraft.client;

import java.util.UUID;

/** The signed-in account. */
public class User {
    private final String name;
    private final UUID uuid;

    public User(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() { return name; }
    public UUID getProfileId() { return uuid; }
}
