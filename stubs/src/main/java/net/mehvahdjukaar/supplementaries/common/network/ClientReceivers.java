// Stand-in for Supplementaries' ClientReceivers: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.network;

public class ClientReceivers {
}
