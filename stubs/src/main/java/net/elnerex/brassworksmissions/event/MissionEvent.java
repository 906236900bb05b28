// Stand-in for Brassworks Missions' (the maker's other mod) MissionEvent: only the members this project calls.
package net.elnerex.brassworksmissions.event;

import net.elnerex.brassworksmissions.missions.Mission;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

/** Mission events, posted on NeoForge's game bus. */
public abstract class MissionEvent extends Event {
    private final ServerPlayer player;

    protected MissionEvent(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    /** A player completed a mission. */
    public static class Completed extends MissionEvent {
        private final Mission mission;

        public Completed(ServerPlayer player, Mission mission) {
            super(player);
            this.mission = mission;
        }

        public Mission getMission() {
            return mission;
        }
    }

    /** A player's missions were reset. */
    public static class Reset extends MissionEvent {
        public Reset(ServerPlayer player) {
            super(player);
        }
    }
}
