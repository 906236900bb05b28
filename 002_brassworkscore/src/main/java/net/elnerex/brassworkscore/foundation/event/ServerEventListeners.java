/*
 * Server-side game-bus handlers. They drive periodic async work from the server tick: an hourly
 * leaderboard refresh and a five-minute market scan, both primed on server start. They save the
 * leaderboard user cache on overworld save and keep the claim-link network handler in step with
 * world load and unload. On login they run anticheat, deliver offline items and sync the recipe
 * blacklist; on chat they enforce mutes and play mention sounds. They also veto two mob spawns,
 * drop player heads for decapitate kills and turn mission events into notifications. A nested
 * mod-bus class registers the fluid trash can capability.
 */
package net.elnerex.brassworkscore.foundation.event;

import com.github.eterdelta.crittersandcompanions.registry.CACEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatHandler;
import net.elnerex.brassworkscore.content.anticheat.PunishmentManager;
import net.elnerex.brassworkscore.content.enchantment.ModEnchantments;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardAsyncHelper;
import net.elnerex.brassworkscore.content.leaderboard.LeaderboardManager;
import net.elnerex.brassworkscore.content.notification.BrassNotifications;
import net.elnerex.brassworkscore.content.offlinegive.OfflineItemBuffer;
import net.elnerex.brassworkscore.content.recipe.RecipeBlacklist;
import net.elnerex.brassworkscore.content.recipe.SyncBlacklistPacket;
import net.elnerex.brassworkscore.content.shop.data.MarketScanAsyncHelper;
import net.elnerex.brassworkscore.foundation.ModBlockEntities;
import net.elnerex.brassworkscore.foundation.PacketHandler;
import net.elnerex.brassworkscore.foundation.command.AntiCheatCommands;
import net.elnerex.brassworkscore.foundation.config.ServerConfig;
import net.elnerex.brassworkscore.foundation.network.S2CPlayMentionSoundPacket;
import net.elnerex.brassworksmissions.event.MissionEvent;

@EventBusSubscriber(modid = "brassworkscore")
public class ServerEventListeners {


    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes. The product fits in an int before it is
     * widened to long.
     */
    private static final long MARKET_SCAN_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Starts at 0, so the first tick would trigger a scan if onServerStarting had not already set
     * it.
     */
    private static long lastMarketScanTime = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Both intervals use wall-clock time, not tick counts, so a lagging server still refreshes
        // on real time. If the clock jumps backwards the difference goes negative, and nothing
        // runs until it catches up.
        long currentTime = System.currentTimeMillis();

        // 3600000 ms is one hour. The timestamp lives on LeaderboardManager, not in this class, so
        // other code reading or resetting it shares the same timer.
        if (currentTime - LeaderboardManager.lastRefreshTime >= 3600000L) {
            LeaderboardAsyncHelper.updateAllAsync(event.getServer());
            LeaderboardManager.lastRefreshTime = currentTime;
        }

        if (currentTime - lastMarketScanTime >= MARKET_SCAN_INTERVAL_MS) {
            MarketScanAsyncHelper.runScanAsync(event.getServer());
            lastMarketScanTime = currentTime;
        }
    }

    @SubscribeEvent
    public static void onWorldSave(LevelEvent.Save event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        // Only the overworld's save triggers the cache write, so each save pass writes it once
        // rather than once per dimension.
        if (event.getLevel() instanceof ServerLevel level) {
            if (level.dimension() == Level.OVERWORLD) {
                LeaderboardAsyncHelper.saveUserCacheAsync();
            }
        }
    }

    @SubscribeEvent
    public static void onLoadWorld(LevelEvent.Load event) {
        LevelAccessor world = event.getLevel();
        Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.onLoadWorld(world);
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Both tasks start once at startup and both timers are stamped, so the first ticks after
        // start do not launch them again.
        LeaderboardAsyncHelper.updateAllAsync(event.getServer());
        LeaderboardManager.lastRefreshTime = System.currentTimeMillis();
        MarketScanAsyncHelper.runScanAsync(event.getServer());
        lastMarketScanTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        AntiCheatCommands.register(event.getDispatcher());
    }

    @EventBusSubscriber(modid = "brassworkscore", bus = EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerCapabilities(RegisterCapabilitiesEvent event) {
            // Capability for the fluid trash can block entity: the lambda is asked once per side
            // lookup.
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, ModBlockEntities.FLUID_TRASH_CAN.get(),
                    (be, side) -> {
                        // Only expose our void handler from the top
                        if (side == Direction.UP) {
                            return be.getVoidHandler();
                        }
                        // Return null for all other sides, including a null side
                        return null;
                    });
        }
    }

    @SubscribeEvent
    public static void onUnloadWorld(LevelEvent.Unload event) {
        LevelAccessor world = event.getLevel();
        Brassworkscore.CLAIM_LINK_NETWORK_HANDLER.onUnloadWorld(world);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AntiCheatHandler.onPlayerJoin(player);
            // Items queued while the player was offline are handed over as they log in.
            OfflineItemBuffer.get(player.serverLevel()).tryGiveItems(player);
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            // The three blacklist lists are joined into one packet. Ids that appear in more than
            // one list are sent more than once.
            List<String> allBannedIds = new ArrayList<>();
            allBannedIds.addAll(RecipeBlacklist.getInputIds());
            allBannedIds.addAll(RecipeBlacklist.getOutputIds());
            allBannedIds.addAll(RecipeBlacklist.getBothIds());

            PacketDistributor.sendToPlayer(player, new SyncBlacklistPacket(allBannedIds));
        }
    }

    @SubscribeEvent
    public static void onSpawnCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        EntityType<?> type = event.getEntityType();
        // Returning FAIL rejects the spawn placement check for these two entity types, so they are
        // blocked wherever that check applies.
        if (type == CACEntities.DRAGONFLY.get() || type == CACEntities.OTTER.get()) {
            event.setResult(MobSpawnEvent.SpawnPlacementCheck.Result.FAIL);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            AntiCheatHandler.onPlayerLeave(player);
        }
    }
    /**
     * HIGHEST priority lets a muted player's message be cancelled before lower-priority chat
     * listeners handle it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer sender = event.getPlayer();
        var activeMute = PunishmentManager.getActiveMute(sender.getUUID());

        if (activeMute != null) {
            event.setCanceled(true);

            // The remaining time comes from the mute's expiresAt value, and the message goes only
            // to the sender.
            String timeLeft = PunishmentManager.formatTimeLeft(activeMute.expiresAt);
            sender.sendSystemMessage(Component.literal("You cannot send messages. Mute expires in: " + timeLeft)
                    .withStyle(ChatFormatting.RED));
            return;
        }


        String msg = event.getMessage().getString();

        // Every online player except the sender is checked, and each match sends one sound packet
        // to that player.
        for (ServerPlayer target : sender.server.getPlayerList().getPlayers()) {
            if (target.equals(sender)) continue; // Don't play sound if you ping yourself

            String targetName = target.getName().getString();
            // Quoting makes the name literal, and word boundaries plus (?i) make matching
            // case-insensitive on whole words. For target Alex, "hi ALEX!" matches but "Alexander"
            // does not.
            Pattern p = Pattern.compile("(?i)\\b" + Pattern.quote(targetName) + "\\b");

            if (p.matcher(msg).find()) {
                PacketHandler.sendToPlayer(target, new S2CPlayMentionSoundPacket());
            }
        }
    }


    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        // The config switch is checked first, so a disabled feature costs no registry lookups.
        if (!ServerConfig.DECAPITATE_ENCHANTMENT_ENABLED.get()) {
            return;
        }
        if (!(event.getEntity() instanceof Player targetPlayer)) return;

        // The source entity is whoever caused the damage, so a player's projectile kill still
        // counts. Only the attacker's main-hand item is checked below.
        if (!(event.getSource().getEntity() instanceof Player attacker)) return;

        var enchantmentRegistry = attacker.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT);

        var decapitateHolder = enchantmentRegistry.getHolder(ModEnchantments.DECAPITATE);

        // An empty holder means the enchantment is not present in this server's registry, and no
        // head is dropped.
        if (decapitateHolder.isEmpty()) {
            return;
        }

        int decapitateLevel = attacker.getMainHandItem()
                .getEnchantmentLevel(decapitateHolder.get());

        // Any level of 1 or more drops exactly one head; there is no chance roll and no scaling
        // with level.
        if (decapitateLevel > 0) {
            ItemStack headStack = new ItemStack(Items.PLAYER_HEAD);

            // The victim's game profile is attached so the head shows that player's skin.
            headStack.set(DataComponents.PROFILE, new ResolvableProfile(targetPlayer.getGameProfile()));

            // The head drops at the victim's position.
            targetPlayer.spawnAtLocation(headStack);
        }
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onMissionComplete(MissionEvent.Completed event) {
        // The completed mission's title is included in the notification sent to that player.
        BrassNotifications.missionCompleted(event.getMission().getTitle()).sendTo(event.getPlayer());
    }

    @net.neoforged.bus.api.SubscribeEvent
    public static void onMissionReset(MissionEvent.Reset event) {
        // A reset sends a fixed notification with no mission details.
        BrassNotifications.missionsReset().sendTo(event.getPlayer());
    }
}
