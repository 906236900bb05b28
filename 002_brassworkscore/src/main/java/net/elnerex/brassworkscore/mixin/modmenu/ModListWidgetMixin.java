/*
 * Keeps a fixed set of mod ids at the top of Mod Menu's mod list. After each run of the list's
 * filter method, the visible entries are sorted again so that the pinned mods come first.
 */
package net.elnerex.brassworkscore.mixin.modmenu;

import com.terraformersmc.mod_menu.gui.widget.ModListWidget;
import com.terraformersmc.mod_menu.gui.widget.entries.ModListEntry;

import java.util.Comparator;
import java.util.Set;

import net.minecraft.client.gui.components.ObjectSelectionList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ModListWidget.class, remap = false)
public abstract class ModListWidgetMixin {

    @Unique
    private static final Set<String> PINNED_MODS = Set.of(
            "brassworkscore",
            "brassworksmissions",
            "extra_gauges",
            "repackaged",
            "deployer",
            "createsa_tank_fix",
            "tradeworks",
            "create_blueprinted"
    );

    @Inject(method = "filter(Ljava/lang/String;ZZ)V", at = @At("RETURN"), remap = false)
    private void pinModsToTop(String searchTerm, boolean refresh, boolean reposition, CallbackInfo ci) {
        ObjectSelectionList<ModListEntry> listWidget = (ObjectSelectionList<ModListEntry>) (Object) this;

        // List.sort is stable. A key of 0 for pinned mods and 1 for all others therefore moves the
        // pinned entries ahead while both groups keep the order that filter left. For example, [a,
        // brassworkscore, b, tradeworks] becomes [brassworkscore, tradeworks, a, b].
        listWidget.children().sort(Comparator.comparingInt(entry ->
                PINNED_MODS.contains(entry.getMod().getId()) ? 0 : 1
        ));
    }
}
