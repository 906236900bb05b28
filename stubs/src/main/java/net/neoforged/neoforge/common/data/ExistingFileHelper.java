// Stand-in for NeoForge's ExistingFileHelper: only the members this project calls.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
