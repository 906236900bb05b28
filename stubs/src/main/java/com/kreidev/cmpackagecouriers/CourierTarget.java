// Stand-in for Create: Mobile Packages' CourierTarget: only the members this project calls.
package com.kreidev.cmpackagecouriers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Somewhere planes can be sent: by name, a player. Targets whose player left are dropped each tick. */
public class CourierTarget {
    private static final Map<String, CourierTarget> TARGETS = new ConcurrentHashMap<>();

    private final String name;
    private final ServerPlayer player;

    public CourierTarget(String name, ServerPlayer player) {
        this.name = name;
        this.player = player;
    }

    public String getName() {
        return name;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public static void addOrUpdateTarget(CourierTarget target) {
        TARGETS.put(target.name, target);
    }

    public static CourierTarget getTarget(String name) {
        return TARGETS.get(name);
    }

    public static void serverTick(ServerTickEvent.Post event) {
        TARGETS.values().removeIf(t -> t.player.isRemoved());
    }
}
