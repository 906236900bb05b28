// Stand-in for Minecraft's Items: only the members this project calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the project names, each registered under its vanilla id. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * Bell, cartography table, grass block, note block, the heads and skulls, red bed and sniffer
     * egg are block items in the game but plain Items here; only JUKEBOX is built as a BlockItem.
     */
    public static final Item BELL = register("bell", new Item(new Item.Properties()));
    public static final Item BLAZE_ROD = register("blaze_rod", new Item(new Item.Properties()));
    public static final Item CARTOGRAPHY_TABLE = register("cartography_table", new Item(new Item.Properties()));
    /**
     * No armor attribute modifiers are given to either pair of boots, unlike the game's armor
     * items.
     */
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new Item(new Item.Properties().durability(195)));
    public static final Item CLOCK = register("clock", new Item(new Item.Properties()));
    /**
     * Crossbow, fishing rod, filled map and knowledge book have their own item classes in the game
     * but are plain Items here.
     */
    public static final Item CROSSBOW = register("crossbow", new Item(new Item.Properties().durability(465)));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item FILLED_MAP = register("filled_map", new Item(new Item.Properties()));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().durability(64)));
    public static final Item GRASS_BLOCK = register("grass_block", new Item(new Item.Properties()));
    public static final Item JUKEBOX = register("jukebox", new BlockItem(Blocks.JUKEBOX, new Item.Properties()));
    public static final Item KNOWLEDGE_BOOK = register("knowledge_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(new Item.Properties().durability(65)));
    public static final Item NOTE_BLOCK = register("note_block", new Item(new Item.Properties()));
    public static final Item PLAYER_HEAD = register("player_head", new Item(new Item.Properties()));
    public static final Item RABBIT_FOOT = register("rabbit_foot", new Item(new Item.Properties()));
    public static final Item RED_BED = register("red_bed", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SKELETON_SKULL = register("skeleton_skull", new Item(new Item.Properties()));
    public static final Item SNIFFER_EGG = register("sniffer_egg", new Item(new Item.Properties()));
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item ZOMBIE_HEAD = register("zombie_head", new Item(new Item.Properties()));
    /**
     * No disc sets jukeboxPlayable, so getJukeboxSong gives null for each of them, while in the
     * game each disc carries its song.
     */
    public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_BLOCKS = register("music_disc_blocks", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_CHIRP = register("music_disc_chirp", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_FAR = register("music_disc_far", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_MALL = register("music_disc_mall", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_MELLOHI = register("music_disc_mellohi", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_STAL = register("music_disc_stal", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_STRAD = register("music_disc_strad", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_WARD = register("music_disc_ward", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_WAIT = register("music_disc_wait", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_OTHERSIDE = register("music_disc_otherside", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_5 = register("music_disc_5", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_PIGSTEP = register("music_disc_pigstep", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));
    public static final Item MUSIC_DISC_RELIC = register("music_disc_relic", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }

    /** Loads the class, so every vanilla item above is registered. */
    public static void bootstrap() {
    }
}
