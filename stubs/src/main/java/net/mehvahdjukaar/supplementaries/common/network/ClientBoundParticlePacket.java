// Stand-in for Supplementaries' ClientBoundParticlePacket: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.network;

import net.minecraft.world.phys.Vec3;

/** Tells the client to spawn a kind of particle effect at a position (optionally along a direction). */
public record ClientBoundParticlePacket(Vec3 pos, Kind kind, Vec3 dir) {
    public enum Kind {
        CONFETTI, BUBBLE_BLOW, FLARE
    }
}
