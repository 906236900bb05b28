// Stand-in for Open Parties and Claims' PlayerConfig: only the members this project calls.
package xaero.pac.common.server.player.config;

public class PlayerConfig {
}
