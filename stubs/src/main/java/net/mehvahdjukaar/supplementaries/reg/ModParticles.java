// Stand-in for Supplementaries' ModParticles: only the members this project calls.
package net.mehvahdjukaar.supplementaries.reg;

public class ModParticles {
}
