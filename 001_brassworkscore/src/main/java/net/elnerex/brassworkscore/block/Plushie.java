/*
 * Lists the plushie blocks. Each constant carries a registry name, a display name, a map colour
 * and rows of six coordinates that describe its shape. register passes the name, colour and rows
 * to PlushieBlockHelper.createPlushie and caches the returned DeferredBlock. registerAll does this
 * for every constant and is called from ModBlocks' static initializer.
 */
package net.elnerex.brassworkscore.block;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.elnerex.brassworkscore.block.custom.PlushieBlockHelper;

public enum Plushie {
    /**
     * The rows are handed to PlushieBlockHelper in this order. The trailing comments name the part
     * each row forms, and every value lies between 0 and 16.
     */
    SNIFFER("sniffer_plushie", "Sniffy Plushie", MapColor.COLOR_GREEN,
            new double[][]{
                    {4.5, 0, 6.0, 11.5, 7, 16.0},    // Body
                    {5.5, 0, 0, 10.5, 5, 6.0},       // Head part 1
                    {2.5, 0, 6.5, 4.5, 2, 8.5},         // Leg 1
                    {11.5, 0, 6.5, 13.5, 2, 8.5},       // Leg 2
                    {2.5, 0, 10, 4.5, 2, 12},           // Leg 3
                    {11.5, 0, 10, 13.5, 2, 12},         // Leg 4
                    {2.5, 0, 13.5, 4.5, 2, 15.5},       // Leg 5
                    {11.5, 0, 13.5, 13.5, 2, 15.5}       // Leg 6
            }),

    BLUE_AXOLOTL("blue_axolotl_plushie", "Blue Axolotl Plushie", MapColor.COLOR_LIGHT_BLUE,
            new double[][]{
                    {5, 0, 4.0, 11, 3, 12.0},      // Body
                    {11, 0, 3.0, 15, 0, 6.0},      // Leg 1
                    {11, 0, 9.0, 15, 0, 12.0},     // Leg 2
                    {1, 0, 3.0, 5, 0, 6.0},        // Leg 3
                    {1, 0, 9.0, 5, 0, 12.0},       // Leg 4
                    {8, 0, 12, 8, 4, 16.0},        // Tail part 1
                    {8, 3, 4.0, 8, 4, 12.0},        // Tail part 2
                    {5, 0, 0.0, 11, 4, 4.0},       // Head main
                    {5, 4, 4, 11, 6, 4.0},        // Head fin
                    {3, 0, 4.0, 5, 6, 4.0},       // Gill left
                    {11, 0, 4.0, 13, 6, 4.0},    // Gill right
            }),

    PINK_AXOLOTL("pink_axolotl_plushie", "Pink Axolotl Plushie", MapColor.COLOR_PINK,
            new double[][]{
                    {5, 0, 4.0, 11, 3, 12.0},      // Body
                    {11, 0, 3.0, 15, 0, 6.0},      // Leg 1
                    {11, 0, 9.0, 15, 0, 12.0},     // Leg 2
                    {1, 0, 3.0, 5, 0, 6.0},        // Leg 3
                    {1, 0, 9.0, 5, 0, 12.0},       // Leg 4
                    {8, 0, 12, 8, 4, 16.0},        // Tail part 1
                    {8, 3, 4.0, 8, 4, 12.0},        // Tail part 2
                    {5, 0, 0.0, 11, 4, 4.0},       // Head main
                    {5, 4, 4, 11, 6, 4.0},        // Head fin
                    {3, 0, 4.0, 5, 6, 4.0},       // Gill left
                    {11, 0, 4.0, 13, 6, 4.0},    // Gill right
            }),

    GLOW_SQUID("glow_squid_plushie", "Glow Squid Plushie", MapColor.COLOR_CYAN,
            new double[][]{
                    {6.0, 1, 6.0, 10, 7, 10},      // Body
                    {7.5, 0, 10, 8.5, 1, 15},      // Tentacle 1
                    {10, 0, 7.5, 15, 1, 8.5},      // Tentacle 2
                    {7.5, 0, 1, 8.5, 1, 6.0},        // Tentacle 3
                    {1, 0, 7.5, 6.0, 1, 8.5},        // Tentacle 4
                    {1, 0, 7.5, 6.0, 1, 8.5},       // Tentacle 5
                    {10, 0, 7.5, 15, 1, 8.5},        // Tentacle 6
                    {10, 0, 7.5, 15, 1, 8.5},       // Tentacle 7
                    {7.5, 0, 1, 8.5, 1, 6.0},      // Tentacle 8
            }),

    /**
     * Only the registry name string is used for registration; the constant name is just the Java
     * identifier.
     */
    STEVEN_UK("alex_doe_plushie", "Alex_Doe Plushie", MapColor.COLOR_CYAN,
            new double[][]{
                    {5.0, 0, 8,   11, 8   , 12},       // Body
                    {1.5, 1.25, 8.75, 4   , 7.25, 11.25},       // arm 1
                    {11.75, .75, 9   , 14.25, 6.75, 11.50},       // Arm 2
                    {4.0, 8   , 6   , 12   , 16   , 14},         // head
                    {3.75, 7.75, 5.75, 12.25, 16.25, 14.25},       // Eyes
                    {3.10, 0   , 2.8, 13   , 2.40, 12.10}        // Feet
            });

    private final String registryName;
    private final String displayName;
    private final MapColor mapColor;
    /**
     * The array is not copied. getBoxesList returns an Arrays.asList view backed by it, so writing
     * into an inner double[] changes this constant's shape data.
     */
    private final double[][] boxes;
    /**
     * This is null until register runs and is assigned at most once, which the guard in register
     * ensures.
     */
    private DeferredBlock<Block> deferredBlock;

    Plushie(String registryName, String displayName, MapColor mapColor, double[][] boxes) {
        this.registryName = registryName;
        this.displayName = displayName;
        this.mapColor = mapColor;
        this.boxes = boxes;
    }

    // Getter methods
    public String getRegistryName() { return registryName; }
    public String getDisplayName() { return displayName; }
    public MapColor getMapColor() { return mapColor; }
    /**
     * The list has a fixed size, so add and remove throw, while set writes through to boxes.
     */
    public List<double[]> getBoxesList() { return Arrays.asList(boxes); }

    // Register the plushie with the block registry
    public void register() {
        // A second call is a no-op, so calling registerAll again does not create a second registry
        // entry under the same name.
        if (deferredBlock != null) return; // Prevent double registration

        deferredBlock = PlushieBlockHelper.createPlushie(
                registryName,
                mapColor,
                getBoxesList()
        );
    }

    // Getter for the DeferredBlock after registration
    public DeferredBlock<Block> getDeferredBlock() {
        return deferredBlock;
    }

    // Utility method to register all plushies
    public static void registerAll() {
        for (Plushie plushie : values()) {
            plushie.register();
        }
    }

    /**
     * This returns the same value as getRegistryName.
     */
    public String getId() {
        return registryName;
    }
}
