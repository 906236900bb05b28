// Stand-in for Minecraft's ParticleOptions: only the members this project calls.
package net.minecraft.core.particles;

/** What a particle to spawn is (its type and settings). */
public interface ParticleOptions {
    ParticleType<?> getType();
}
