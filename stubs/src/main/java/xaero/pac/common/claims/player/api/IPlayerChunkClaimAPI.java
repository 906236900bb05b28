// Stand-in for Open Parties and Claims' IPlayerChunkClaimAPI: only the members this project calls.
package xaero.pac.common.claims.player.api;

public class IPlayerChunkClaimAPI {
}
