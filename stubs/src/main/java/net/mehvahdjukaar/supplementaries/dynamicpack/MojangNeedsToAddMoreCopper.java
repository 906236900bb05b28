// Stand-in for Supplementaries' MojangNeedsToAddMoreCopper: only the members this project calls.
package net.mehvahdjukaar.supplementaries.dynamicpack;

public class MojangNeedsToAddMoreCopper {
}
