/*
 * Tests two integrations against the host's server and client: the experience the hyper pickaxe
 * drops when it mines a block and when it hits a mob, and the grave key cycling the mode stored on
 * the item worn in the chest slot. takeOrbs sums and discards the orbs lying at one point, so the
 * mining drop and the hit drop are counted separately. pressJetpackKey sends one press and one
 * release through the client's keyboard handler, and each press is checked by reading the newest
 * overlay message the player got.
 */
package net.elnerex.brassworkscore.compat.stuffnadditions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.AllEntityTypes;

import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** E4 hyper experience tools and heap; G1 jetpack modes (key). */
class StuffNAdditionsTest extends HostTest {
    @Test
    void hyperToolDropsExperienceWhereItBreaksBlocksAndHitsMobs() {
        ServerLevel level = host.server.overworld();
        // The block and the mob stand 50 blocks apart on each axis, so the 0.1 box in takeOrbs
        // never mixes the mining orbs with the hit orbs.
        BlockPos pos = new BlockPos(900, 70, 900);
        LivingEntity mob = AllEntityTypes.PACKAGE.get().create(level);
        mob.setPos(new Vec3(950.5, 70, 950.5));
        Item tool = StuffNAdditionsCompat.getHyperPickaxe().get();
        ItemStack stack = new ItemStack(tool);
        stack.mineBlock(level, Blocks.STONE.defaultBlockState(), pos, host.player);
        int mined = takeOrbs(level, Vec3.atCenterOf(pos));
        // The mined drop must fall between 2 and 4 and the hit drop between 3 and 6, so each check
        // accepts a range.
        assertTrue(mined >= 2 && mined <= 4, "mining gave " + mined);
        tool.hurtEnemy(stack, mob, host.player);
        int hit = takeOrbs(level, mob.position());
        assertTrue(hit >= 3 && hit <= 6, "the hit gave " + hit);
    }

    @Test
    void jetpackKeyCyclesTheWornJetpackThroughItsModes() {
        ItemStack jetpack = new ItemStack(Items.LEATHER_BOOTS);
        host.player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        try {
            // The expected modes start at "Hover" and wrap from "Active (Default)" back to
            // "Hover", so four presses go once round the three modes and one step further.
            for (String mode : List.of("Hover", "DISABLED", "Active (Default)", "Hover")) {
                pressJetpackKey();
                var overlays = host.player.getOverlayMessages();
                assertEquals("Jetpack Mode: " + mode, plain(overlays.get(overlays.size() - 1)));
            }
            // After those four presses the mode is "Hover", which the item stores in its custom
            // data as JetpackMode 1.
            assertEquals(1, host.player.getItemBySlot(EquipmentSlot.CHEST).get(DataComponents.CUSTOM_DATA).copyTag().getInt("JetpackMode"));
        } finally {
            // Emptying the chest slot in finally also sets up the last press, which must add no
            // overlay message when nothing is worn.
            host.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        }
        int before = host.player.getOverlayMessages().size();
        pressJetpackKey();
        assertEquals(before, host.player.getOverlayMessages().size());
    }

    private static void pressJetpackKey() {
        // Action 1 is a GLFW press and action 0 a release; window, scancode and modifiers are all
        // passed as 0.
        host.client.keyboardHandler.keyPress(0, InputConstants.KEY_GRAVE, 0, 1, 0);
        host.client.keyboardHandler.keyPress(0, InputConstants.KEY_GRAVE, 0, 0, 0);
    }

    /** The experience of the orbs lying at the point, which are taken away. */
    private static int takeOrbs(ServerLevel level, Vec3 at) {
        int total = 0;
        // A zero-size box at the point, grown by 0.1 each way, takes only orbs spawned there;
        // discarding them keeps a later call from counting them again.
        for (ExperienceOrb orb : level.getEntitiesOfClass(ExperienceOrb.class, new AABB(at, at).inflate(0.1, 0.1, 0.1))) {
            total += orb.getValue();
            orb.discard();
        }
        return total;
    }
}
