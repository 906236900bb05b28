/*
 * Builds ClaimLinkJadePlugin by reflection, as Jade would, and records every block provider it
 * registers, expecting one for ClaimLinkBlock only. It then places a claim link in an unclaimed
 * chunk, where the tooltip must say a claimed chunk is needed; after the host player claims the
 * chunk and 21 ticks pass, the first tooltip line must be the translated owner line naming that
 * player. The finally block unclaims the chunk and clears the block whatever happens.
 */
package net.elnerex.brassworkscore.content.claimlink;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaPlugin;
import xaero.pac.common.server.api.OpenPACServerAPI;

/** G1 Jade: the plugin Jade loads by its annotation adds the claim owner to a claim link's tooltip. */
class ClaimLinkJadeTest extends HostTest {
    @Test
    void jadeShowsTheClaimOwnerOfAClaimLink() throws Exception {
        IWailaPlugin plugin = ClaimLinkJadePlugin.class.getDeclaredConstructor().newInstance();
        Map<Class<?>, IBlockComponentProvider> providers = new HashMap<>();
        // The lambda stands in for Jade's registrar, keying each provider by the block class it is
        // registered for.
        plugin.registerClient((provider, block) -> providers.put(block, provider));
        assertEquals(Set.of(ClaimLinkBlock.class), providers.keySet());

        ServerLevel level = host.server.overworld();
        BlockPos pos = new BlockPos(7000, 64, 7000);
        var claims = OpenPACServerAPI.get(host.server).getServerClaimsManager();
        level.setBlock(pos, ModBlocks.CLAIM_LINK.get().defaultBlockState(), 3);
        try {
            // One tick after placing lets the new block entity settle before its first tooltip is
            // read.
            host.tick();
            List<Component> lines = tooltip(providers.get(ClaimLinkBlock.class), level, pos);
            assertEquals(List.of("This Claim Link requires a claimed chunk to work"), lines.stream().map(HostTest::plain).toList());
            // Shifting a block coordinate right by 4 gives its chunk coordinate; 7000 >> 4 is 437.
            claims.claim(level.dimension().location(), host.player.getUUID(), -1, pos.getX() >> 4, pos.getZ() >> 4, false);
            // The owner line is expected only after 21 ticks following the claim.
            for (int i = 0; i < 21; i++) host.tick();
            TranslatableContents owner = (TranslatableContents) tooltip(providers.get(ClaimLinkBlock.class), level, pos).get(0).getContents();
            assertEquals("gui.brassworkscore.claim_owner", owner.getKey());
            // The first argument of the translated line is the owner's name, here the host player
            // "Dev".
            assertEquals("Dev", String.valueOf(owner.getArgs()[0]));
        } finally {
            claims.unclaim(level.dimension().location(), pos.getX() >> 4, pos.getZ() >> 4);
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }

    private static List<Component> tooltip(IBlockComponentProvider provider, ServerLevel level, BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        // Lines go straight into the list, the second argument reads the block entity at the
        // position on each call, and the third is passed as null.
        provider.appendTooltip(lines::add, () -> level.getBlockEntity(pos), null);
        return lines;
    }
}
