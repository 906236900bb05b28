// Stand-in for Minecraft's ServerPlayerGameMode: only the members this project calls.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

/** A player's game mode on the server. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) return false;
        gameModeForPlayer = gameType;
        return true;
    }

    public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }
}
