// Stand-in for Minecraft's Objective: only the members this project calls.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;

/** A named score objective. */
public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private Component displayName;

    public Objective(Scoreboard scoreboard, String name, Component displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public String getName() {
        return name;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public void setDisplayName(Component displayName) {
        // Only stores it; Minecraft's setter also tells the scoreboard of the change.
        this.displayName = displayName;
    }
}
