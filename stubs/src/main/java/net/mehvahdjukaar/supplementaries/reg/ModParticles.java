// Stand-in for Supplementaries' ModParticles: only the members this project calls.
package net.mehvahdjukaar.supplementaries.reg;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;

import net.minecraft.core.particles.SimpleParticleType;

public class ModParticles {
    /**
     * Never registered here, unlike Supplementaries, which puts its particle types in the particle
     * registry.
     */
    public static final Supplier<SimpleParticleType> CONFETTI_PARTICLE = Suppliers.memoize(() -> new SimpleParticleType(false) {
    });
}
