// Stand-in for Open Parties and Claims' ForceLoadTicketManager: only the members this project calls.
package xaero.pac.common.server.claims.forceload;

public class ForceLoadTicketManager {
}
