// Stand-in for Open Parties and Claims' IChunkProtectionAPI: only the members this project calls.
package xaero.pac.common.server.claims.protection.api;

public class IChunkProtectionAPI {
}
