/*
 * Builds the 24 daily present packages from item NBT strings and decides which day it currently
 * is. loadRewards must run with a registry lookup before getRewardForDay has anything to return.
 * It fills the shared REWARDS list in day order, so index day - 1 holds that day's package.
 * getServerCurrentDay prefers the forced day stored in ChristmasDataManager and otherwise falls
 * back to the December day in UTC.
 */
package net.elnerex.brassworkscore.content.christmas;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.tterrag.registrate.util.entry.ItemEntry;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.elnerex.brassworkscore.foundation.RegistrateModItems;
import net.elnerex.brassworkscore.foundation.util.ItemSerializationHelper;

public class ChristmasUtils {
    /**
     * Index i holds the package for day i + 1; the list is empty until loadRewards runs and is
     * refilled in place on each reload.
     */
    public static final List<ItemStack> REWARDS = new ArrayList<>();

    /**
     * Maps each day to the package item its rewards are wrapped in; some items repeat, such as the
     * red package on days 9 and 18.
     */
    public enum DayPresentItem {
        DAY_1(1, RegistrateModItems.LARGE_PRESENT_PACKAGE),
        DAY_2(2, RegistrateModItems.PRESENT_GREEN_PACKAGE),
        DAY_3(3, RegistrateModItems.PRESENT_BLUE_PACKAGE),
        DAY_4(4, RegistrateModItems.PRESENT_YELLOW_PACKAGE),
        DAY_5(5, RegistrateModItems.PRESENT_ORANGE_PACKAGE),
        DAY_6(6, RegistrateModItems.PRESENT_PURPLE_PACKAGE),
        DAY_7(7, RegistrateModItems.LARGE_ANDESITE_PRESENT_PACKAGE),
        DAY_8(8, RegistrateModItems.PRESENT_WHITE_PACKAGE),
        DAY_9(9, RegistrateModItems.PRESENT_RED_PACKAGE),
        DAY_10(10, RegistrateModItems.PRESENT_LIME_PACKAGE),
        DAY_11(11, RegistrateModItems.PRESENT_MAGENTA_PACKAGE),
        DAY_12(12, RegistrateModItems.PRESENT_LIGHT_BLUE_PACKAGE),
        DAY_13(13, RegistrateModItems.PRESENT_PINK_PACKAGE),
        DAY_14(14, RegistrateModItems.LARGE_COPPER_PRESENT_PACKAGE),
        DAY_15(15, RegistrateModItems.PRESENT_LIGHT_GRAY_PACKAGE),
        DAY_16(16, RegistrateModItems.PRESENT_BROWN_PACKAGE),
        DAY_17(17, RegistrateModItems.PRESENT_BLACK_PACKAGE),
        DAY_18(18, RegistrateModItems.PRESENT_RED_PACKAGE),
        DAY_19(19, RegistrateModItems.PRESENT_GREEN_PACKAGE),
        DAY_20(20, RegistrateModItems.PRESENT_BLUE_PACKAGE),
        DAY_21(21, RegistrateModItems.LARGE_BRASS_PRESENT_PACKAGE),
        DAY_22(22, RegistrateModItems.PRESENT_CYAN_PACKAGE),
        DAY_23(23, RegistrateModItems.PRESENT_PURPLE_PACKAGE),
        DAY_24(24, RegistrateModItems.LARGE_SNIFFER_PRESENT_PACKAGE);

        /**
         * No method here reads this number; a day's position in REWARDS comes only from call order
         * in loadRewards.
         */
        private final int day;
        private final ItemEntry<PackageItem> item;

        DayPresentItem(int day, ItemEntry<PackageItem> item) {
            this.day = day;
            this.item = item;
        }
        public ItemEntry<PackageItem> getItem() { return item; }
    }

    public static void loadRewards(HolderLookup.Provider registryAccess) {
        // Clearing first stops a second load from appending another 24 packages after the first
        // set, which would leave indices 0 to 23 holding the earlier packages.
        REWARDS.clear();
        // Calls must stay in order from DAY_1 to DAY_24, one per day, because each call appends to
        // REWARDS and a skipped or swapped call shifts every later day.
        addReward(registryAccess, DayPresentItem.DAY_1, "{count:1,id:\"brassworkscore:christmas_hat\"}");
        addReward(registryAccess, DayPresentItem.DAY_2,
                "{count:16,id:\"numismatics:spur\"}",
                "{count:8,id:\"create:precision_mechanism\"}");
        addReward(registryAccess, DayPresentItem.DAY_3,
                "{count:1,id:\"create_sa:brass_sword\"}",
                "{count:1,id:\"create_sa:brass_pickaxe\"}",
                "{count:1,id:\"create_sa:brass_axe\"}",
                "{count:1,id:\"create_sa:brass_shovel\"}",
                "{count:1,id:\"create_sa:brass_hoe\"}");
        addReward(registryAccess, DayPresentItem.DAY_4, "{count:4,id:\"adorablehamsterpets:cucumber_seeds\"}",
                "{count:4,id:\"farmersdelight:tomato_seeds\"}",
                "{count:4,id:\"minecraft:wheat_seeds\"}",
                "{count:4,id:\"minecraft:pumpkin_seeds\"}",
                "{count:4,id:\"minecraft:melon_seeds\"}",
                "{count:4,id:\"minecraft:beetroot_seeds\"}",
                "{count:4,id:\"supplementaries:flax_seeds\"}",
                "{count:4,id:\"adorablehamsterpets:green_bean_seeds\"}",
                "{count:4,id:\"create_bic_bit:sunflower_seeds\"}",
                "{count:4,id:\"adorablehamsterpets:sunflower_seeds\"}",
                "{count:4,id:\"minecraft:torchflower_seeds\"}",
                "{count:4,id:\"farmersdelight:cabbage_seeds\"}");
        addReward(registryAccess, DayPresentItem.DAY_5,
                "{count:1,id:\"enderscape:end_stone_rubble_shield\"}");
        addReward(registryAccess, DayPresentItem.DAY_6, "{count:1,id:\"minecraft:netherite_ingot\"}");
        addReward(registryAccess, DayPresentItem.DAY_7,
                "{count:1,id:\"brassworkscore:music_disc_truce\"}",
                "{count:1,id:\"brassworkscore:slime_plushie\"}");
        addReward(registryAccess, DayPresentItem.DAY_8,
                "{count:1,id:\"create_vibrant_vaults:red_package_frogport\"}",
                "{count:1,id:\"create_vibrant_vaults:white_package_frogport\"}");
        addReward(registryAccess, DayPresentItem.DAY_9, "{count:16,id:\"cmpackagecouriers:cardboard_plane_parts\"}");
        addReward(registryAccess, DayPresentItem.DAY_10, "{count:32,id:\"create_vibrant_vaults:red_item_vault\"}");
        addReward(registryAccess, DayPresentItem.DAY_11,
                "{count:2,id:\"numismatics:banking_guide\"}",
                "{count:2,id:\"create:blaze_burner\"}");
        addReward(registryAccess, DayPresentItem.DAY_12,
                "{count:6,id:\"create:mechanical_saw\"}",
                "{count:6,id:\"create:mechanical_harvester\"}");
        addReward(registryAccess, DayPresentItem.DAY_13, "{count:32,id:\"create_vibrant_vaults:white_item_vault\"}");
        // This entry is a full item with data components rather than just an id and count: a
        // minecart contraption carrying an anchor and a blaze spawner under a custom name.
        addReward(registryAccess, DayPresentItem.DAY_14,
                "{components:{\"create:minecart_contraption_data\":{Actors:[],Anchor:[I;-723,66,-565],Blocks:{BlockList:[{Pos:0L,State:0},{Data:{Delay:0s,MaxNearbyEntities:6s,MaxSpawnDelay:800s,MinSpawnDelay:200s,RequiredPlayerRange:16s,SpawnCount:4s,SpawnData:{entity:{id:\"minecraft:blaze\"}},SpawnPotentials:[],SpawnRange:4s,id:\"minecraft:mob_spawner\",x:-722,y:68,z:-566},Pos:1L,State:1,UpdateTag:{Delay:0s,MaxNearbyEntities:6s,MaxSpawnDelay:800s,MinSpawnDelay:200s,RequiredPlayerRange:16s,SpawnCount:4s,SpawnData:{entity:{id:\"minecraft:blaze\"}},SpawnRange:4s}}],Palette:[{Name:\"create:minecart_anchor\",Properties:{axis:\"x\"}},{Name:\"minecraft:spawner\"}]},BottomlessSupply:0b,BoundsFront:[-1.0f,0.0f,-1.0f,2.0f,2.0f,2.0f],CapturedMultiblocks:[],DisabledActors:[],InitialOrientation:\"EAST\",Interactors:[],Passengers:[],RotationMode:\"ROTATE\",Seats:[],Stalled:0b,SubContraptions:[],Superglue:[],Type:\"create:mounted\"},\"minecraft:custom_name\":'\"Enjoy This Blaze Spawner -Cogsworth\"'},count:1,id:\"create:minecart_contraption\"}");
        addReward(registryAccess, DayPresentItem.DAY_15,
                "{count:16,id:\"numismatics:spur\"}",
                "{count:1,id:\"brassworkscore:super_experience_pickaxe\"}");
        addReward(registryAccess, DayPresentItem.DAY_16,
                "{count:1,id:\"villagerinabucket:wandering_trader_in_a_bucket\"}");
        addReward(registryAccess, DayPresentItem.DAY_17, "{count:9,id:\"create:blaze_burner\"}");
        addReward(registryAccess, DayPresentItem.DAY_18, "{count:54,id:\"create:fluid_tank\"}");
        addReward(registryAccess, DayPresentItem.DAY_19, "{count:9,id:\"create:steam_engine\"}");
        addReward(registryAccess, DayPresentItem.DAY_20,
                "{count:1,id:\"create_connected:fan_blasting_catalyst\"}",
                "{count:1,id:\"create_connected:fan_smoking_catalyst\"}",
                "{count:1,id:\"create_connected:fan_splashing_catalyst\"}",
                "{count:1,id:\"create_connected:fan_haunting_catalyst\"}",
                "{count:1,id:\"create_connected:fan_freezing_catalyst\"}",
                "{count:1,id:\"create_connected:fan_sanding_catalyst\"}",
                "{count:1,id:\"create_connected:fan_ending_catalyst_dragons_breath\"}");
        addReward(registryAccess, DayPresentItem.DAY_21, "{count:1,id:\"brassworkscore:music_disc_brass_parade\"}");
        addReward(registryAccess, DayPresentItem.DAY_22,
                "{count:16,id:\"create:mechanical_drill\"}",
                "{count:1,id:\"create:stockpile_switch\"}",
                "{count:1,id:\"create:rotation_speed_controller\"}",
                "{count:8,id:\"create:shaft\"}",
                "{count:4,id:\"create:belt\"}");
        addReward(registryAccess, DayPresentItem.DAY_23,
                "{count:1,id:\"minecraft:cookie\"}",
                "{count:1,id:\"minecraft:milk_bucket\"}");
        addReward(registryAccess, DayPresentItem.DAY_24,
                "{count:1,id:\"brassworkscore:music_disc_brass_bells\"}",
                "{count:1,id:\"brassworkscore:sniffer_plushie_christmas\"}");
    }

    /**
     * Each string is turned into an ItemStack with the given registry lookup, then all of them go
     * into one package of the day's item type, appended as a single REWARDS entry.
     */
    private static void addReward(HolderLookup.Provider registryAccess, DayPresentItem day, String... itemNbtStrings) {
        List<ItemStack> dayItems = new ArrayList<>();
        for (String nbt : itemNbtStrings) {
            dayItems.add(ItemSerializationHelper.deserializeItemStack(nbt, registryAccess));
        }
        REWARDS.add(ItemSerializationHelper.createFilledPackage(day.getItem(), dayItems));
    }

    public static ItemStack getRewardForDay(int day) {
        // Days below 1 or past the loaded count give an empty stack. Before loadRewards the size
        // is 0, so every day does, and December days 25 to 31 do too.
        if (day < 1 || day > REWARDS.size()) return ItemStack.EMPTY;
        // Copying keeps the stored template intact when the caller hands out or changes the stack;
        // for example, day 24 reads index 23.
        return REWARDS.get(day - 1).copy();
    }

    /**
     * Checks the saved data for an override first.
     * If no override is active (-1), it checks the real calendar date.
     */
    public static int getServerCurrentDay(ServerLevel level) {
        // Fetches the saved data on every call, which always goes through the overworld storage
        // whatever level is passed.
        ChristmasDataManager data = ChristmasDataManager.get(level);
        // Only a positive override wins: with forcedDay 5 this returns 5 even in July, while -1 or
        // 0 falls through to the calendar.
        if (data.getForcedDay() > 0) {
            return data.getForcedDay();
        }
        return getCurrentChristmasDay();
    }

    /**
     * Returns the current day of December in UTC, or 0 outside December.
     */
    public static int getCurrentChristmasDay() {
        // Using UTC gives the same day whatever the server's local zone. At 20:00 on 30 November
        // at UTC-5 it is already 01:00 on 1 December in UTC, so this returns 1.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("UTC"));
        int currentYear = now.getYear();

        ZonedDateTime startDate = ZonedDateTime.of(currentYear, 12, 1, 17, 0, 0, 0, ZoneId.of("UTC"));

        // Check if we are in December
        if (now.getMonthValue() == 12) {
            return now.getDayOfMonth();
        }

        // Outside December, 0 makes getRewardForDay return an empty stack, since it rejects days
        // below 1.
        return 0;
    }
}
