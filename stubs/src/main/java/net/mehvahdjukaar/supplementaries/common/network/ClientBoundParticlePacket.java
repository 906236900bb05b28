// Stand-in for Supplementaries' ClientBoundParticlePacket: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.network;

public class ClientBoundParticlePacket {
}
