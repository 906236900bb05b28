// Stand-in for Xaero's map mods' MapProcessor: only the members this project calls.
package xaero.map;

public class MapProcessor {
}
