// Stand-in for Open Parties and Claims' IClientClaimsManagerAPI: only the members this project calls.
package xaero.pac.client.claims.api;

public class IClientClaimsManagerAPI {
}
