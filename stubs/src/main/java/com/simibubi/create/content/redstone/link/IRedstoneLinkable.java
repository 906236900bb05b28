// Stand-in for Create's IRedstoneLinkable: only the members this project calls.
package com.simibubi.create.content.redstone.link;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;

/** A member of a redstone link network: it transmits a strength, or listens for the network's strongest one. */
public interface IRedstoneLinkable {
    int getTransmittedStrength();

    void setReceivedStrength(int power);

    boolean isListening();

    boolean isAlive();

    Couple<RedstoneLinkNetworkHandler.Frequency> getNetworkKey();

    BlockPos getLocation();
}
