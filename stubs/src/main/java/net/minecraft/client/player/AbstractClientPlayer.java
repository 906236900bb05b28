// Stand-in for Minecraft's AbstractClientPlayer: only the members this project calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** A player as the client sees it. */
public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel clientLevel;

    public AbstractClientPlayer(ClientLevel clientLevel, GameProfile gameProfile) {
        super(clientLevel, BlockPos.ZERO, 0.0F, gameProfile);
        this.clientLevel = clientLevel;
    }
}
