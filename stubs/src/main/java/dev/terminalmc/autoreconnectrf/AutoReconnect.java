// Stand-in for AutoReconnect's AutoReconnect: only the members this project calls.
package dev.terminalmc.autoreconnectrf;

public class AutoReconnect {
}
