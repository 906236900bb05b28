/*
 * Contract for a member of a claim-keyed network: sent and received strength, listening and alive
 * flags, network key and position.
 */
package net.elnerex.brassworkscore.content.claimlink;

import net.minecraft.core.BlockPos;

public interface IClaimLinkable {
    int getTransmittedStrength();
    void setReceivedStrength(int strength);
    boolean isListening();
    boolean isAlive();
    ClaimLinkNetworkHandler.ClaimNetworkKey getNetworkKey();
    net.minecraft.core.BlockPos getLocation();
}
