/*
 * Declares two creative tabs in a deferred register, which register must attach to the mod event
 * bus. The music tab lists every MusicDisc item in enum order. The misc tab lists the redstone
 * randomizer, each Plushie block item and whichever optional tools StuffNAdditionsCompat returns.
 * Icons and contents sit inside suppliers, so item lookups run when the tab is built or shown, not
 * at class load.
 */
package net.elnerex.brassworkscore.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.elnerex.brassworkscore.block.Plushie;
import net.elnerex.brassworkscore.compat.stuffnadditions.StuffNAdditionsCompat;
import net.elnerex.brassworkscore.sound.MusicDisc;

public class ModCreativeModeTabs
{
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TAB = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "brassworkscore");

    public static final Supplier<CreativeModeTab> BRASSWORKS_MUSIC = CREATIVE_MODE_TAB.register("brassworks_music",
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.get(MusicDisc.values()[0]).get()))
                    .title(Component.translatable("creative_mode.brassworks_music"))
                    .displayItems((itemDisplayParameters, output) -> {
                        for (MusicDisc disc : MusicDisc.values()) {
                            output.accept(ModItems.get(disc));
                        }
                    })
                    .build());

    public static final Supplier<CreativeModeTab> BRASSWORKS_MISC = CREATIVE_MODE_TAB.register("brassworks_misc",
            () -> CreativeModeTab.builder()
            .icon(() -> {
                try {
                    DeferredItem<?> axe = StuffNAdditionsCompat.getHyperAxe();
                    if (axe != null && axe.get() != null) {
                        return new ItemStack((ItemLike) axe.get());
                    }
                } catch (Throwable t) {
                    // ignore and fall back to the first music disc
                }
                return new ItemStack(ModItems.get(MusicDisc.values()[0]).get());
            })
                .title(Component.translatable("creative_mode.brassworks_misc"))
                .displayItems((itemDisplayParameters, output) -> {
                    // One catch guards the whole fill. All five compat getters run before the
                    // first accept, so if any of them throws, the tab ends up with no entries at
                    // all. A failure inside a later accept keeps the entries added before it.
                    try {
                        var pick = StuffNAdditionsCompat.getHyperPickaxe();
                        var axe = StuffNAdditionsCompat.getHyperAxe();
                        var shovel = StuffNAdditionsCompat.getHyperShovel();
                        var sword = StuffNAdditionsCompat.getHyperSword();
                        var heap = StuffNAdditionsCompat.getHyperXpHeap();

                        // add block items
                        output.accept(ModItems.REDSTONE_RANDOMIZER.get().asItem().getDefaultInstance());

                        for (Plushie p : Plushie.values()) {
                            output.accept(p.getDeferredBlock().asItem().getDefaultInstance());
                        }

                        // add StNA items if present
                        if (pick != null)  output.accept(pick);
                        if (axe != null)   output.accept(axe);
                        if (shovel != null) output.accept(shovel);
                        if (sword != null) output.accept(sword);
                        if (heap != null)  output.accept(heap);

                    } catch (Throwable t) {
                        // failures while filling the tab are ignored
                    }
                })
                .build());

    /**
     * Must receive the mod event bus, otherwise neither tab is ever registered.
     */
    public static void register(IEventBus eventBus)
    {
        CREATIVE_MODE_TAB.register(eventBus);
    }
}
