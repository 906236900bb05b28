// Stand-in for Create's DeployerFakePlayer: only the members this project calls.
package com.simibubi.create.content.kinetics.deployer;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** The player a deployer acts as; it belongs to the deployer's owner. */
public class DeployerFakePlayer extends ServerPlayer {
    public static final UUID FALLBACK_ID = UUID.fromString("9e2faded-cafe-4ec2-c314-dad129ae971d");
    private final UUID owner;

    public DeployerFakePlayer(ServerLevel level, UUID owner) {
        super(level.getServer(), level, new GameProfile(FALLBACK_ID, "Deployer"), ClientInformation.createDefault());
        this.owner = owner;
    }

    public UUID getOwner() {
        return owner;
    }
}
