/*
 * Spawns confetti in front of the local player on the client as seven bursts, fanned from the
 * current pitch up to 90 degrees above it. Each burst goes through Supplementaries' confetti
 * spawner, and if that throws, falls back to adding the mod's confetti particles directly. It does
 * nothing when there is no level or player.
 */
package net.elnerex.brassworkscore.content.christmas.ui;

import net.mehvahdjukaar.supplementaries.common.network.ClientBoundParticlePacket;
import net.mehvahdjukaar.supplementaries.common.network.ClientReceivers;
import net.mehvahdjukaar.supplementaries.reg.ModParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientConfettiHandler {

    public static void triggerConfettiExplosion() {
        Minecraft mc = Minecraft.getInstance();
        Level level = mc.level;
        LocalPlayer player = mc.player;

        // Without a level or a local player, nothing is spawned.
        if (level == null || player == null) return;

        float originalPitch = player.getXRot();
        float yaw = player.getYRot();

        // Fan of bursts from eye level upwards in 15 degree steps
        for (int i = 0; i <= 90; i += 15) {
            // A lower pitch looks further up; with a level gaze, i = 90 gives a pitch of -90,
            // which is straight up.
            float newPitch = originalPitch - i;
            Vec3 dir = calculateViewVector(newPitch, yaw);
            // Each burst starts 0.8 blocks out from the eyes along its direction.
            Vec3 pos = player.getEyePosition().add(dir.scale(0.8));

            try {
                ClientBoundParticlePacket packet =
                        new ClientBoundParticlePacket(pos,
                                ClientBoundParticlePacket.Kind.CONFETTI, null);
                ClientReceivers.spawnConfettiParticles(packet, level, level.random);
            } catch (Throwable t) {
                spawnConfettiParticlesManual(level, pos, dir);
            }
        }
    }

    private static Vec3 calculateViewVector(float xRot, float yRot) {
        // Unit view vector from pitch and yaw in degrees. Pitch 0 and yaw 0 give (0, 0, 1); pitch
        // -90 gives (0, 1, 0); yaw 90 at pitch 0 gives (-1, 0, 0).
        float pitchRad = xRot * ((float)Math.PI / 180F);
        float negYawRad = -yRot * ((float)Math.PI / 180F);
        float cosNegYaw = Mth.cos(negYawRad);
        float sinNegYaw = Mth.sin(negYawRad);
        float cosPitch  = Mth.cos(pitchRad);
        float sinPitch  = Mth.sin(pitchRad);
        return new Vec3(
                sinNegYaw * cosPitch,
                -sinPitch,
                cosNegYaw * cosPitch
        );
    }

    private static void spawnConfettiParticlesManual(Level level, Vec3 pos, Vec3 dir) {
        // 32 particles per burst, offset by Gaussian noise with a 0.6 spread, moving at 0.3 along
        // the burst direction plus noise with a 0.05 spread.
        for (int i = 0; i < 32; i++) {
            double spread = 0.6;
            double dx = level.random.nextGaussian() * spread;
            double dy = level.random.nextGaussian() * spread;
            double dz = level.random.nextGaussian() * spread;

            double velX = dir.x * 0.3 + level.random.nextGaussian() * 0.05;
            double velY = dir.y * 0.3 + level.random.nextGaussian() * 0.05;
            double velZ = dir.z * 0.3 + level.random.nextGaussian() * 0.05;

            try {
                level.addParticle(
                        (ParticleOptions) ModParticles.CONFETTI_PARTICLE.get(),
                        pos.x + dx, pos.y + dy, pos.z + dz,
                        velX, velY, velZ
                );
            } catch (Exception ignored) {}
        }
    }
}
