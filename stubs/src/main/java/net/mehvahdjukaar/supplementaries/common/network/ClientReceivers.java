// Stand-in for Supplementaries' ClientReceivers: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.network;

import net.mehvahdjukaar.supplementaries.reg.ModParticles;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientReceivers {
    /** A burst of confetti at the packet's position, flying along its direction (upward when none). */
    public static void spawnConfettiParticles(ClientBoundParticlePacket packet, Level level, RandomSource random) {
        Vec3 pos = packet.pos();
        Vec3 dir = packet.dir() != null ? packet.dir() : new Vec3(0, 1, 0);
        for (int i = 0; i < 32; i++) {
            level.addParticle(ModParticles.CONFETTI_PARTICLE.get(), pos.x, pos.y, pos.z,
                    dir.x * 0.3 + random.nextGaussian() * 0.05, dir.y * 0.3 + random.nextGaussian() * 0.05, dir.z * 0.3 + random.nextGaussian() * 0.05);
        }
    }
}
