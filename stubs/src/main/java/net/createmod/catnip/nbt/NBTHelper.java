// Stand-in for Catnip's NBTHelper: only the members this project calls.
package net.createmod.catnip.nbt;

public class NBTHelper {
}
