// Stand-in for NeoForge's ExistingFileHelper: only the members this project calls.
package net.neoforged.neoforge.common.data;

/** Knows which resources exist outside the generated output; the stand-in checks nothing. */
public class ExistingFileHelper {
    public ExistingFileHelper() {
    }
}
