// Stand-in for Open Parties and Claims' IServerData: only the members this project calls.
package xaero.pac.common.server;

public class IServerData<T, U> {
}
