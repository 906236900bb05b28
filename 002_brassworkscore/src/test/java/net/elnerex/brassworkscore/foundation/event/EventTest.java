/*
 * Drives the mod's game-event handlers by typing chat through the host or posting NeoForge events
 * directly to the bus. It then inspects what the handlers left: packets recorded in
 * PacketDistributor's log, item entities in the overworld, or the result set on a spawn check.
 * Each test that joins a player calls host.leave for that player at its end. TAG keeps those
 * player names apart between runs.
 */
package net.elnerex.brassworkscore.foundation.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.eterdelta.crittersandcompanions.registry.CACEntities;

import java.util.List;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.enchantment.ModEnchantments;
import net.elnerex.brassworkscore.foundation.network.S2CPlayMentionSoundPacket;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Mention pings in chat, player heads from Decapitate kills, spawn vetoes. */
class EventTest extends HostTest {
    /**
     * The nano clock is cut below 100000 and written in base 36, so names stay short and likely
     * differ between runs; e.g. 12345 becomes "9ix".
     */
    private static final String TAG = Long.toString(System.nanoTime() % 100000, 36);

    @Test
    void chatNamingAPlayerPingsOnlyThatPlayer() {
        // The second name starts with the first and the chat text is lower case, so the mention
        // match must ignore case yet not fire on a name that merely begins with the typed one.
        ServerPlayer pip = host.join("Pip" + TAG, false), pipkin = host.join("Pip" + TAG + "kin", false);
        // Only log entries past this index belong to this test.
        int before = PacketDistributor.sentLog().size();
        type("hey pip" + TAG + ", dev!");
        // Keeps just mention-sound packets and their recipients; the result must be exactly [pip],
        // so a second ping or one to pipkin fails.
        List<ServerPlayer> pinged = PacketDistributor.sentLog().subList(before, PacketDistributor.sentLog().size()).stream()
                .filter(sent -> sent.payload() instanceof S2CPlayMentionSoundPacket).map(PacketDistributor.Sent::player).toList();
        assertEquals(List.of(pip), pinged);
        host.leave(pip);
        host.leave(pipkin);
    }

    @Test
    void aDecapitateKillDropsTheVictimsHead() {
        // The victim is moved to a fixed spot so its drop can be found in a small box around it.
        ServerPlayer dev = host.player, victim = host.join("Vic" + TAG, false);
        victim.setPos(400.5, 64, 400.5);
        ItemStack axe = new ItemStack(Items.CROSSBOW);
        axe.enchant(host.server.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(ModEnchantments.DECAPITATE).orElseThrow(), 1);
        dev.setItemInHand(InteractionHand.MAIN_HAND, axe);
        // The first death, with the enchanted item held, must drop a head; the second, with an
        // empty hand, must not, hence exactly one item entity below.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource("player", dev, dev)));
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource("player", dev, dev)));
        // The box reaches 1.5 blocks either side horizontally, 1 below and 2 above the victim's
        // position.
        List<ItemEntity> heads = host.server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(399, 63, 399, 402, 66, 402));
        assertEquals(1, heads.size());
        assertTrue(heads.get(0).getItem().is(Items.PLAYER_HEAD));
        // The head's profile component must hold the victim's own game profile.
        assertEquals(victim.getGameProfile(), heads.get(0).getItem().get(DataComponents.PROFILE).gameProfile());
        // Removes the drop so later tests in the shared world don't find it.
        heads.forEach(ItemEntity::discard);
        host.leave(victim);
    }

    @Test
    void dragonfliesAndOttersAreRefusedNaturalSpawns() {
        // Otter and dragonfly checks must be forced to FAIL, while an unrelated type stays at
        // DEFAULT, so the veto covers only chosen types.
        assertEquals(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL, check(CACEntities.OTTER.get()));
        assertEquals(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL, check(CACEntities.DRAGONFLY.get()));
        assertEquals(MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT, check(EntityType.ITEM));
    }

    /**
     * NeoForge's post returns the event it was given, so the result read is the one the listeners
     * left on it.
     */
    private static MobSpawnEvent.SpawnPlacementCheck.Result check(EntityType<?> type) {
        return NeoForge.EVENT_BUS.post(new MobSpawnEvent.SpawnPlacementCheck(type, true)).getResult();
    }
}
