/*
 * Contract for an entity that records an owner by UUID and by name; either getter may return null.
 */
package net.elnerex.brassworkscore.compat.immersiveaircraft;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IOwnableEntity {
    void brassworks$setOwner(UUID uuid, String name);

    @Nullable
    UUID brassworks$getOwnerUUID();

    @Nullable
    String brassworks$getOwnerName();
}
