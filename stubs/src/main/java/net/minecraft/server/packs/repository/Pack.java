// Stand-in for Minecraft's Pack: only the members this project calls.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;

/** A resource or data pack the game can choose: its id, title and description. */
public class Pack {
    private final String id;
    private final Component title;
    private final Component description;

    public Pack(String id, Component title, Component description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    public String getId() { return id; }
    public Component getTitle() { return title; }
    public Component getDescription() { return description; }
}
