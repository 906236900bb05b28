/*
 * Stops Create contraptions from moving certain blocks by adding entries to Create's
 * movement-setting registry, and registerAll is the single entry point that applies the mod's
 * list.
 */
package net.elnerex.brassworkscore.foundation.util;

import com.simibubi.create.api.contraption.ContraptionMovementSetting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ContraptionMovementHelper {

    private ContraptionMovementHelper() {
        // Prevent instantiation
    }

    // generic register
    public static void register(Block block, ContraptionMovementSetting setting) {
        // A null block or air is ignored rather than registered.
        if (block == null || block == Blocks.AIR) {
            return;
        }

        ContraptionMovementSetting.REGISTRY.register(block, () -> setting);
    }

    // register via string id, skipped if the block isn't present
    public static void registerFromId(String blockId, ContraptionMovementSetting setting) {
        ResourceLocation id = ResourceLocation.parse(blockId);

        // Blocks from mods that are not loaded are absent from the registry, so their ids are
        // skipped instead of registered; a malformed id still throws from ResourceLocation.parse.
        if (!BuiltInRegistries.BLOCK.containsKey(id)) {
            return;
        }

        Block block = BuiltInRegistries.BLOCK.get(id);
        register(block, setting);
    }

    /**
     * Register all blocks that contraptions may not move
     */
    public static void registerAll() {
        register(Blocks.TRIAL_SPAWNER, ContraptionMovementSetting.UNMOVABLE);

        registerFromId("enderscape:end_trial_spawner", ContraptionMovementSetting.UNMOVABLE);
    }
}
