// Stand-in for Xaero's World Map's MapProcessor: only the members this project calls.
package xaero.map;

/** The world map's processing state (nothing of it is modelled). */
public class MapProcessor {
}
