// Stand-in for Xaero's map mods' SupportOpenPartiesAndClaims: only the members this project calls.
package xaero.map.mods.pac;

public class SupportOpenPartiesAndClaims {
}
