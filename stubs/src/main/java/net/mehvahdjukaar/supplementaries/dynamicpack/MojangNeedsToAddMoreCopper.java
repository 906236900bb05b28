// Stand-in for Supplementaries' MojangNeedsToAddMoreCopper: only the members this project calls.
package net.mehvahdjukaar.supplementaries.dynamicpack;

import net.mehvahdjukaar.moonlight.api.events.AfterLanguageLoadEvent;
import net.mehvahdjukaar.moonlight.api.resources.pack.ResourceSink;
import net.minecraft.server.packs.resources.ResourceManager;

/** The copper prank: generated textures and names (the stand-in generates no resources). */
public class MojangNeedsToAddMoreCopper {
    public static void run(ResourceManager manager, ResourceSink sink) {
    }

    public static void runTranslations(AfterLanguageLoadEvent lang) {
    }
}
