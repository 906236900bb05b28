/*
 * Hides items in EMI on the client, driven by a list of item id strings. updateClientBlacklist
 * replaces the static id set, adds one EMI filter the first time that succeeds, and rebakes EMI's
 * stack list so the change shows. The filter reads the live set, so later updates take effect
 * without adding another filter.
 */
package net.elnerex.brassworkscore.compat.emi;

import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.runtime.EmiHidden;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.elnerex.brassworkscore.Brassworkscore;

public class EmiBridge {
    private static final Set<ResourceLocation> CLIENT_HIDDEN_ITEMS = new HashSet<>();
    private static boolean registered = false;

    public static void updateClientBlacklist(List<String> ids) {
        // Stops before touching any EMI class when EMI is not loaded.
        if (!ModList.get().isLoaded("emi")) return;

        CLIENT_HIDDEN_ITEMS.clear();
        for (String id : ids) {
            // A malformed id makes parse throw, ending the call with only the earlier ids in the
            // set and no rebake.
            CLIENT_HIDDEN_ITEMS.add(ResourceLocation.parse(id));
        }

        Brassworkscore.LOGGER.info("EMI Bridge: Updated hidden items list with {} entries.", CLIENT_HIDDEN_ITEMS.size());
        registerFilterIfNeeded();

        try {
            EmiStackList.bake();
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to bake EMI stack list", e);
        }
    }

    private static void registerFilterIfNeeded() {
        // The flag stays false if the add throws, so the next update tries again.
        if (registered) return;

        try {
            EmiHidden.pluginDisabledFilters.add(emiStack -> {
                return emiStack.getId() != null && CLIENT_HIDDEN_ITEMS.contains(emiStack.getId());
            });
            registered = true;
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to register EMI filter", e);
        }
    }
}
