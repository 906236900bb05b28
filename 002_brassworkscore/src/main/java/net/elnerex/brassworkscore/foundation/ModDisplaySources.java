package net.elnerex.brassworkscore.foundation;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.tterrag.registrate.util.entry.RegistryEntry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.display.banker.BankerDisplaySource;

/**
 * Registers custom display-source providers.
 * Display sources control how block entities expose textual or graphical
 * information to Create’s display system.
 */
public class ModDisplaySources {

    /**
     * Custom display source for Numismatics’ Blaze Banker block entity.
     * Allows the banker's current balance to be shown on a Display Board.
     */
    public static final RegistryEntry<DisplaySource, BankerDisplaySource> BANKER_BALANCE =
            Brassworkscore.REGISTRATE
                    .displaySource("banker_balance", BankerDisplaySource::new)
                    .onRegisterAfter(Registries.BLOCK_ENTITY_TYPE, ds -> {
                        // Add the display source to Numismatics' blaze banker block.
                        // This runs after block-entity types have been registered.
                        ResourceLocation resourceLocation = ResourceLocation.fromNamespaceAndPath("numismatics", "blaze_banker");
                        // Numismatics is optional. Without its blaze_banker type nothing is
                        // attached, and the display source stays registered but unused.
                        if (BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(resourceLocation)) {
                            // The containsKey check above means this lookup returns the real type,
                            // not the registry default.
                            BlockEntityType<?> betype = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(resourceLocation);
                            // Links the banker balance source to every blaze banker block entity,
                            // so Display Links placed on one can read it.
                            DisplaySource.BY_BLOCK_ENTITY.add(betype, ds);
                        }
                    })
                    .register();

    /** Ensures display sources are loaded during registry registration. */
    public static void register() {}
}
