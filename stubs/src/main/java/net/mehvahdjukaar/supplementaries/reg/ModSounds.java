// Stand-in for Supplementaries' ModSounds: only the members this project calls.
package net.mehvahdjukaar.supplementaries.reg;

public class ModSounds {
}
