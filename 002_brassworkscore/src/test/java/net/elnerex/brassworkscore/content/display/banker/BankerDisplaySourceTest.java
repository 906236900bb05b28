/*
 * Puts a blaze banker block entity at a far-off position, deposits into its account, and reads the
 * banker balance display source through line(), changing the shared config tag between calls. It
 * checks the abbreviated and raw formats, and a Target key that picks an account through an ID
 * card in the banker's trust list. It also checks the Label prefix and an empty line once the
 * banker is removed. level, pos and config are fields shared by the test and line().
 */
package net.elnerex.brassworkscore.content.display.banker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.bank.blaze_banker.BlazeBankerBlockEntity;
import dev.ithundxr.createnumismatics.registry.NumismaticsBlockEntities;
import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;

import java.util.List;
import java.util.UUID;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModDisplaySources;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** E3 banker display source: a display link on a blaze banker shows the balance of the account it tracks. */
class BankerDisplaySourceTest extends HostTest {
    private final ServerLevel level = host.server.overworld();
    /**
     * A position well away from the blocks that other tests place in the same level.
     */
    private final BlockPos pos = new BlockPos(8000, 64, 8000);
    /**
     * The display link's settings; line() reads it on each call, so an edit affects the next line.
     */
    private final CompoundTag config = new CompoundTag();

    @Test
    void displayLinkOnABlazeBankerShowsTheTrackedBalance() {
        List<DisplaySource> sources = DisplaySource.BY_BLOCK_ENTITY.get(NumismaticsBlockEntities.BLAZE_BANKER.get());
        // The mod's source must be the only one registered for the blaze banker block entity.
        assertEquals(List.of(ModDisplaySources.BANKER_BALANCE.get()), sources);
        // Built against air and added with setBlockEntity, so no banker block is placed.
        BlazeBankerBlockEntity banker = NumismaticsBlockEntities.BLAZE_BANKER.create(pos, Blocks.AIR.defaultBlockState());
        level.setBlockEntity(banker);
        try {
            banker.getAccount().deposit(1234);
            // Without a Format key the balance is shortened: 1234 gives "1.2K".
            assertEquals("1.2K", line());
            config.putInt("Format", 1);
            // Format 1 prints the raw number.
            assertEquals("1234", line());

            // Target n tracks the account of the ID card in trust-list slot n.
            BankAccount friend = Numismatics.BANK.getOrCreateAccount(UUID.randomUUID(), BankAccount.Type.PLAYER);
            friend.deposit(2500000);
            ItemStack card = new ItemStack(Items.PLAYER_HEAD);
            card.set(NumismaticsDataComponents.ID_CARD_UUID, friend.id);
            // Container index 2 is the slot that Target 3 reads, so targets count from 1.
            banker.getTrustListBackingContainer().setItem(2, card);
            config.putInt("Format", 0);
            config.putInt("Target", 3);
            config.putString("Label", "Alex:");
            // 2,500,000 shortens to "2.5M", and the label is joined with one space.
            assertEquals("Alex: 2.5M", line());
            // Target 1 is an empty slot and 42 is past the list; both show 0, not the banker's own
            // 1234.
            for (int emptyOrMissing : new int[] {1, 42}) {
                config.putInt("Target", emptyOrMissing);
                assertEquals("Alex: 0", line());
            }
        } finally {
            // Removed in finally so a failed assert does not leave the banker in the shared level.
            level.removeBlockEntity(pos);
        }
        // With no blaze banker at the source the line is empty.
        config.putString("Label", "");
        assertEquals("", line());
    }

    /**
     * Builds a new context from level, pos and config on each call and returns the plain text of
     * the first line.
     */
    private String line() {
        return ModDisplaySources.BANKER_BALANCE.get().provideText(new DisplayLinkContext(level, pos, config), new DisplayTargetStats(1, 20)).get(0).getString();
    }
}
