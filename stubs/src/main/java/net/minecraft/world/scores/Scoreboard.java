// Stand-in for Minecraft's Scoreboard: only the members this project calls.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** The objectives, by name. */
public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective getObjective(String name) {
        return objectives.get(name);
    }

    public Objective addObjective(String name, Component displayName) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        Objective objective = new Objective(this, name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public Collection<Objective> getObjectives() {
        return objectives.values();
    }

    public void removeObjective(Objective objective) {
        // Only drops the entry by name; Minecraft's removal also clears its display slots and
        // scores.
        objectives.remove(objective.getName());
    }
}
