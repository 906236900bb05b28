// Stand-in for Brassworks Missions' MissionController: only the members this project calls.
package net.elnerex.brassworksmissions.missions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.elnerex.brassworksmissions.event.MissionEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/** Each player's active missions, in memory; completing and resetting post MissionEvents. */
public class MissionController {
    private static final Map<UUID, List<Mission>> MISSIONS = new ConcurrentHashMap<>();

    public static List<Mission> getMissions(ServerPlayer player) {
        return MISSIONS.computeIfAbsent(player.getUUID(), id -> new ArrayList<>());
    }

    public static void assignMission(ServerPlayer player, Mission mission) {
        getMissions(player).add(mission);
    }

    public static void completeMission(ServerPlayer player, int index) {
        List<Mission> missions = getMissions(player);
        if (index < 0 || index >= missions.size()) return;
        Mission mission = missions.remove(index);
        NeoForge.EVENT_BUS.post(new MissionEvent.Completed(player, mission));
    }

    public static void resetMissions(ServerPlayer player) {
        getMissions(player).clear();
        NeoForge.EVENT_BUS.post(new MissionEvent.Reset(player));
    }

    /** Drops the mission at the index so a new one can be drawn, and tells the player. */
    public static void rerollMission(ServerPlayer player, int index) {
        List<Mission> missions = getMissions(player);
        if (index < 0 || index >= missions.size()) {
            player.sendSystemMessage(Component.translatable("gui.brassworksmissions.error.no_mission"));
            return;
        }
        missions.remove(index);
        player.sendSystemMessage(Component.translatable("gui.brassworksmissions.success.rerolled_free"));
    }

    /** Shows the player their active missions. */
    public static void openMissionsUI(ServerPlayer player) {
        for (Mission mission : getMissions(player))
            player.sendSystemMessage(Component.literal(mission.getTitle()));
    }
}
