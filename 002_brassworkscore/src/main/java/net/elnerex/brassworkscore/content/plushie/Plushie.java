/*
 * Defines every placeable plushie and trophy as an enum constant that carries its registry id,
 * display name, map colour, sound, tooltip, name colour and hitbox rows. registerAll walks the
 * constants in declaration order and calls register on each one. register passes the stored data
 * to PlushieBlockHelper.createPlushie and keeps the returned DeferredBlock on the constant. Enum
 * constants are singletons, so that handle is shared by every caller of getDeferredBlock, and it
 * stays null until register has run for that constant.
 */
package net.elnerex.brassworkscore.content.plushie;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.elnerex.brassworkscore.foundation.util.MessageParser;

/**
 * Each constant's last argument is a list of rows {minX, minY, minZ, maxX, maxY, maxZ} in
 * sixteenths of a block, in the argument order PlushieBlockHelper.makeShape passes to Block.box.
 * The rows are unioned, so overlapping rows only add to one outline.
 */
public enum Plushie {
    /**
     * A name colour of 0xFFFFFF keeps the item name white. Component.empty() adds no tooltip line,
     * because the item's appendHoverText skips tooltips whose string is empty.
     */
    SNIFFER("sniffer_plushie", "Sniffy Plushie", MapColor.COLOR_GREEN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {4.5, 0, 6, 11.5, 7, 16},
                    {5.5, 0, 0, 10.5, 5, 6},
                    {2.5, 0, 6.5, 4.5, 2, 8.5},
                    {11.5, 0, 6.5, 13.5, 2, 8.5},
                    {2.5, 0, 10, 4.5, 2, 12},
                    {11.5, 0, 10, 13.5, 2, 12},
                    {2.5, 0, 13.5, 4.5, 2, 15.5},
                    {11.5, 0, 13.5, 13.5, 2, 15.5}
            }),
    /**
     * The box rows are identical to PINK_AXOLOTL's and only the id, name and map colour differ, so
     * a shape change has to be copied to both constants.
     */
    BLUE_AXOLOTL("blue_axolotl_plushie", "Blue Axolotl Plushie", MapColor.COLOR_LIGHT_BLUE, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {5, 0, 4, 11, 3, 12},
                    {11, 0, 3, 15, 0, 6},
                    {11, 0, 9, 15, 0, 12},
                    {1, 0, 3, 5, 0, 6},
                    {1, 0, 9, 5, 0, 12},
                    {8, 0, 12, 8, 4, 16},
                    {8, 3, 4, 8, 4, 12},
                    {5, 0, 0, 11, 4, 4},
                    {5, 4, 4, 11, 6, 4},
                    {3, 0, 4, 5, 6, 4},
                    {11, 0, 4, 13, 6, 4}
            }),
    PINK_AXOLOTL("pink_axolotl_plushie", "Pink Axolotl Plushie", MapColor.COLOR_PINK, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {5, 0, 4, 11, 3, 12},
                    {11, 0, 3, 15, 0, 6},
                    {11, 0, 9, 15, 0, 12},
                    {1, 0, 3, 5, 0, 6},
                    {1, 0, 9, 5, 0, 12},
                    {8, 0, 12, 8, 4, 16},
                    {8, 3, 4, 8, 4, 12},
                    {5, 0, 0, 11, 4, 4},
                    {5, 4, 4, 11, 6, 4},
                    {3, 0, 4, 5, 6, 4},
                    {11, 0, 4, 13, 6, 4}
            }),
    /**
     * The first row is the body, spanning 6 to 10 on x and z and 1 to 7 on y. The remaining rows
     * are thin one-pixel slabs lying on the floor.
     */
    GLOW_SQUID("glow_squid_plushie", "Glow Squid Plushie", MapColor.COLOR_CYAN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {6, 1, 6, 10, 7, 10},
                    {7.5, 0, 10, 8.5, 1, 15},
                    {10, 0, 7.5, 15, 1, 8.5},
                    {7.5, 0, 1, 8.5, 1, 6},
                    {1, 0, 7.5, 6, 1, 8.5},
                    {1, 0, 7.5, 6, 1, 8.5},
                    {10, 0, 7.5, 15, 1, 8.5},
                    {10, 0, 7.5, 15, 1, 8.5},
                    {7.5, 0, 1, 8.5, 1, 6}
            }),
    /**
     * The registry id "pebble_q_plushie" does not match the constant name. Block and item ids,
     * getRegistryName and getId all use the string, never the constant name.
     */
    STEVEN_UK("pebble_q_plushie", "Pebble_Q Plushie", MapColor.COLOR_CYAN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {5, 0, 8, 11, 8, 12},
                    {1.5, 1.25, 8.75, 4, 7.25, 11.25},
                    {11.75, 0.75, 9, 14.25, 6.75, 11.5},
                    {4, 8, 6, 12, 16, 14},
                    {3.75, 7.75, 5.75, 12.25, 16.25, 14.25},
                    {3.1, 0, 2.8, 13, 2.4, 12.1}
            }),

    /**
     * Trophies build their tooltip with MessageParser.parse instead of Component.empty(), and pass
     * a non-white value, so getDisplayNameComponent colours the item name 0xfff376 here.
     */
    GOLD_TROPHY("gold_trophy", "Brassworks Golden Event Trophy", MapColor.GOLD, SoundType.COPPER_BULB,
            MessageParser.parse("@<#fff376:#c98b33>Awarded to the 1st place champion!"), 0xfff376,
            new double[][]{
                    {5, 0, 5, 11, 2, 11},
                    {7, 2, 7, 9, 6, 9},
                    {4, 6, 3.9, 12.5, 14, 12.4},
            }),
    /**
     * The box rows are the same as GOLD_TROPHY's. Only the name, colour, tooltip and map colour
     * change.
     */
    SILVER_TROPHY("silver_trophy", "Brassworks Silver Event Trophy", MapColor.TERRACOTTA_WHITE, SoundType.COPPER_BULB,
            MessageParser.parse("@<#f4f8fd:#9aa5bd>Awarded to the Top 5 players in an event."), 0xf4f8fd,
            new double[][]{
                    {5, 0, 5, 11, 2, 11},
                    {7, 2, 7, 9, 6, 9},
                    {4, 6, 3.9, 12.5, 14, 12.4},
            }),
    /**
     * The rows differ slightly from the other trophies: the stem ends at 5.9 and the cup starts at
     * 6.01, so these two boxes do not touch.
     */
    CLAY_TROPHY("clay_trophy", "Brassworks Clay Event Trophy", MapColor.CLAY, SoundType.DECORATED_POT,
            MessageParser.parse("@<#d99c76:#926254>Given to all participants for logging into events."), 0xd99c76,
            new double[][]{
                    {5, 0, 5, 11, 2, 11},
                    {7, 2, 7, 9, 5.9, 9},
                    {4, 6.01, 3.9, 12.5, 14, 12.4},
            }),
    FOX_PLUSHIE("fox_plushie", "Fox Plushie", MapColor.COLOR_ORANGE, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {10, 0, 2, 14, 2, 4},      // base
                    {9, 0.01, 4, 15, 4, 8},  // torso
                    {9, 4, 5, 11, 5, 6},       // left front leg
                    {13, 4, 5, 15, 5, 6},      // right front leg
                    {1, 0, 1, 9, 4, 11},       // tail
                    {9, 0, 8, 12, 4, 11}       // head
            }),
    SLIME_PLUSHIE("slime_plushie", "Slime Plushie", MapColor.COLOR_LIGHT_GREEN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {5, 0, 5, 11, 6, 11},
                    {4.9, 2.7, 4.8, 6.9, 4.7, 6.8},
                    {9.1, 3, 4.8, 11.1, 5, 6.8},
                    {8, 1, 4.8, 9, 2, 5.8}
            }),
    /**
     * The rows reuse SNIFFER's boxes and add slightly larger shells such as 4.1 to 11.9 on x. The
     * -0.2 minimums reach 0.2 pixels outside the block cell, because Block.box divides by 16
     * without clamping: -0.2 / 16 = -0.0125.
     */
    SNIFFER_PLUSHIE_CHRISTMAS("sniffer_plushie_christmas", "Christmas Sniffer Plushie", MapColor.COLOR_RED, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {2.5, 0, 6.5, 4.5, 2, 8.5},
                    {11.5, 0, 6.5, 13.5, 2, 8.5},
                    {5.5, 0, 0, 10.5, 5, 6},
                    {5.3, -0.2, -0.2, 10.7, 2, 6.2},
                    {4.5, 0, 6, 11.5, 7, 16},
                    {4.1, 4, 5.6, 11.9, 7.5, 16.4},
                    {2.5, 0, 10, 4.5, 2, 12},
                    {11.5, 0, 10, 13.5, 2, 12},
                    {2.5, 0, 13.5, 4.5, 2, 15.5},
                    {11.5, 0, 13.5, 13.5, 2, 15.5},
                    {5.5, 0, 4, 5.5, 5, 6},
                    {10.5, 0, 4, 10.5, 5, 6},
            }),
    /**
     * This is the only plain-text tooltip. The right-click behaviour it describes comes from the
     * item built in PlushieBlockHelper, and that item is the same for every constant.
     */
    CHRISTMAS_HAT("christmas_hat", "Christmas Hat", MapColor.COLOR_RED, SoundType.WOOL, Component.literal("Can be worn by right clicking, or placed down"), 0xFFFFFF,
            new double[][]{
                    {2, 9.966, 6.25, 5.5, 13.466, 9.75},
                    {4.6, 7.5, 5.5, 9.6, 12.5, 10.5},
                    {3.7, 4.3, 4, 11.7, 8.3, 12},
                    {3, 2, 3, 13, 5, 13},
                    {2.5, 0, 2.5, 13.5, 2, 13.5},
            }),

    RED_PANDA_PLUSHIE("red_panda_plushie", "Red Panda Plushie", MapColor.COLOR_RED, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {6, 0.5, 4.5, 10, 4.5, 11.5},       // body
                    {6.75, 0.95, 10.65, 9.25, 3.45, 15.65}, // tail
                    {5.5, 1.8, 1.5, 10.5, 6.8, 5.5},   // head
                    {6.5, 1.8, 0.5, 9.5, 3.8, 1.5},     // snout
                    {5.088, 6.136, 3.475, 7.088, 8.136, 4.475}, // left ear
                    {8.912, 6.136, 3.475, 10.912, 8.136, 4.475}, // right ear
                    {6.7, 0, 11.5, 9.3, 4.3, 16},              // front legs
                    {5.6, 0, 0.6, 7.6, 2, 5.5},                // back left leg
                    {8.4, 0, 0.6, 10.4, 2, 5.5},               // back right leg
                    {5.6, 0, 9, 7.6, 2, 13.9},                 // front left leg
                    {8.4, 0, 9, 10.4, 2, 13.9}                 // front right leg
            }),
    PANDA_PLUSHIE("panda_plushie", "Panda Plushie", MapColor.COLOR_BLACK, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][]{
                    {4, 0, 8, 12, 9, 13},          // body
                    {9.5, 0, 5, 11.5, 2, 8},       // hind legs
                    {4.5, 0, 5, 6.5, 2, 8},
                    {4.5, 5, 7, 6.5, 8, 9},        // front legs
                    {9.5, 5, 7, 11.5, 8, 9},
                    {5, 4.3, 5.5, 6, 10.3, 6.5},   // ears
                    {6, 8.3, 6.5, 9, 10.3, 6.5},   // eye area
                    {5.5, 9, 8, 10.5, 13, 12},     // head
                    {6.5, 9, 7, 9.5, 11, 8},       // snout
                    {8.5, 12, 9, 11.5, 14, 10},    // right eye patch
                    {4.5, 12, 9, 7.5, 14, 10}      // left eye patch
            }),
    /**
     * A single row is enough here, because makeShape unions zero or more rows and one box gives
     * that box alone.
     */
    PARROT_PLUSHIE("parrot_plushie", "Parrot Plushie", MapColor.COLOR_GREEN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][] {
                    {5.5, 0, 5, 10.5, 10.2, 11.3}
    }),
    OTTER_PLUSHIE("otter_plushie", "Otter Plushie", MapColor.COLOR_BROWN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][] {
                    {5.9, 1.5, 4.7, 9.9, 5.5, 11.7},  // base
                    {5.4, 3.4, 1.7, 10.4, 8.4, 6.7},  // upper chest
                    {2.4, 2.4, 3.7, 13.4, 5.4, 3.7}, // left arm
                    {6.4, 3.4, 0.7, 9.4, 5.4, 1.7},  // head
                    {5.4, 0, 5.2, 7.4, 3, 7.2},     // left foot
                    {8.4, 0, 5.2, 10.4, 3, 7.2},    // right foot
                    {8.4, 0, 9.2, 10.4, 3, 11.2},     // right foot
                    {5.4, 0, 9.2, 7.4, 3, 11.2}      // left foot
    }),
    TURTLE_PLUSHIE("turtle_plushie", "Turtle Plushie", MapColor.COLOR_GREEN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][] {
                    {5, 0, 6, 11, 2, 12},    // Top shell
                    {6.5, 0, 3, 9.5, 3, 6},  // Head
                    {11, 0, 10, 13, 0, 11},  // front right flipper
                    {3, 0, 10, 5, 0, 11},    // front left flipper
                    {11, 0, 7, 13, 0, 8},    // back right flipper
                    {3, 0, 7, 5, 0, 8}      // back left flipper

    }),

    /**
     * The 16.1 maximums let the outline extend 0.1 pixel beyond the block's edge on z.
     */
    BLAHAJ_PLUSHIE("blahaj_plushie", "Blåhaj Plushie", MapColor.COLOR_GREEN, SoundType.WOOL, Component.empty(), 0xFFFFFF,
            new double[][] {
                    {5, 0, 4.1, 11, 4, 11.1},
                    {5, 0, .1, 11, 4, 4.1},
                    {6.5, 0, 11.1, 9.5, 3, 16.1},
                    {7.5, 3, 5.6, 8.5, 7, 10.5},
                    {4.3, 0, 5.3, 5.5, 2.2, 9.8},
                    {10.5, 0, 5.3, 11.7, 2.2, 9.8},
                    {7.5, 3, 13.3, 8.5, 5.6, 16.1}
            });


    /**
     * This one string is used as the id for both the block and its BlockItem.
     */
    private final String registryName;
    private final String displayName;
    private final MapColor mapColor;
    private final SoundType soundType;
    private final Component tooltip;
    /**
     * RGB colour applied to the item name by getDisplayNameComponent. It is also passed on to
     * createPlushie.
     */
    private final int customColor;
    /**
     * Hitbox rows, handed out through getBoxesList, which is a view of this same array.
     */
    private final double[][] boxes;
    /**
     * The only mutable field. It is null until register assigns it, and after that it is never
     * replaced.
     */
    private DeferredBlock<Block> deferredBlock;

    Plushie(String registryName, String displayName, MapColor mapColor, SoundType soundType, Component tooltip, int customColor, double[][] boxes) {
        this.registryName = registryName;
        this.displayName = displayName;
        this.mapColor = mapColor;
        this.soundType = soundType;
        this.tooltip = tooltip;
        this.customColor = customColor;
        this.boxes = boxes;
    }

    public String getRegistryName() {
        return registryName;
    }

    /**
     * Builds a fresh literal component on each call. For GOLD_TROPHY this gives "Brassworks Golden
     * Event Trophy" coloured 0xfff376, and for most plushies the text is white.
     */
    public Component getDisplayNameComponent() {
        return Component.literal(displayName).withColor(customColor);
    }

    public String getDisplayName() {
        return displayName;
    }

    public MapColor getMapColor() {
        return mapColor;
    }

    public SoundType getSoundType() {
        return soundType;
    }

    public Component getTooltip() {
        return tooltip;
    }

    public int getCustomColor() {
        return customColor;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the array. Writing into a row through this
     * list therefore changes the constant's stored box.
     */
    public List<double[]> getBoxesList() {
        return Arrays.asList(boxes);
    }

    /**
     * The null check makes repeated calls harmless: only the first call creates and registers the
     * block and item, and later calls return at once.
     */
    public void register() {
        if (deferredBlock != null) return;

        deferredBlock = PlushieBlockHelper.createPlushie(
                registryName,
                mapColor,
                soundType,
                getDisplayNameComponent(),
                tooltip,
                customColor,
                getBoxesList()
        );
    }

    public DeferredBlock<Block> getDeferredBlock() {
        return deferredBlock;
    }

    /**
     * Registers every constant in declaration order. register's guard makes it safe to call this
     * again, or after some constants have already been registered individually.
     */
    public static void registerAll() {
        for (Plushie p : Plushie.values()) {
            p.register();
        }
    }

    /**
     * Returns the same string as getRegistryName.
     */
    public String getId() {
        return registryName;
    }


}
