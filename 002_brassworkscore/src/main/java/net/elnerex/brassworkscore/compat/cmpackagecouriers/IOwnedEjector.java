/*
 * Contract for storing an ejector's owner UUID and name; the name may be null.
 */
package net.elnerex.brassworkscore.compat.cmpackagecouriers;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IOwnedEjector {
    void brassworks$setOwner(UUID owner, String ownerName);
    @Nullable String brassworks$getOwnerName();
}
