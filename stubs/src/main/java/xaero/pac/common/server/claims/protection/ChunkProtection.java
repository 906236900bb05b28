// Stand-in for Open Parties and Claims' ChunkProtection: only the members this project calls.
package xaero.pac.common.server.claims.protection;

public class ChunkProtection {
    public static class InteractionTargetResult {
    }
}
