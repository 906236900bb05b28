// Stand-in for Minecraft's ParticleType: only the members this project calls.
package net.minecraft.core.particles;

/** A kind of particle. */
public class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public boolean getOverrideLimiter() {
        return overrideLimiter;
    }
}
