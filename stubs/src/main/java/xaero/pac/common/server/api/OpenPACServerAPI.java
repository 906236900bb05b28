// Stand-in for Open Parties and Claims' OpenPACServerAPI: only the members this project calls.
package xaero.pac.common.server.api;

public class OpenPACServerAPI {
}
