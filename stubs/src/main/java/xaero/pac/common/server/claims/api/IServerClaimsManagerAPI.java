// Stand-in for Open Parties and Claims' IServerClaimsManagerAPI: only the members this project calls.
package xaero.pac.common.server.claims.api;

public class IServerClaimsManagerAPI {
}
