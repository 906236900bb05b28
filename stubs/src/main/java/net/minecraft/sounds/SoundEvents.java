// Stand-in for Minecraft's SoundEvents: only the members this project calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sound events the project plays (ids as in vanilla). */
public class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_BREAK = register("block.amethyst_block.break");
    public static final SoundEvent BLAZE_AMBIENT = register("entity.blaze.ambient");
    public static final SoundEvent COPPER_BREAK = register("block.copper.break");
    public static final SoundEvent COPPER_BULB_BREAK = register("block.copper_bulb.break");
    public static final SoundEvent COPPER_BULB_PLACE = register("block.copper_bulb.place");
    public static final SoundEvent COW_MILK = register("entity.cow.milk");
    public static final SoundEvent CREEPER_PRIMED = register("entity.creeper.primed");
    public static final SoundEvent ENDERMITE_HURT = register("entity.endermite.hurt");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent GRASS_BREAK = register("block.grass.break");
    public static final SoundEvent METAL_BREAK = register("block.metal.break");
    public static final SoundEvent NETHERITE_BLOCK_BREAK = register("block.netherite_block.break");
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = registerHolder("block.note_block.chime");
    public static final Holder<SoundEvent> NOTE_BLOCK_GUITAR = registerHolder("block.note_block.guitar");
    public static final SoundEvent SNIFFER_EGG_PLOP = register("block.sniffer_egg.plop");
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = registerHolder("ui.button.click");
    public static final SoundEvent WANDERING_TRADER_AMBIENT = register("entity.wandering_trader.ambient");
    public static final SoundEvent WOOL_BREAK = register("block.wool.break");

    /**
     * Nothing is registered here, whereas vanilla adds each event to the sound event registry.
     */
    private static SoundEvent register(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }

    /**
     * A direct holder with no registry key, unlike the registry reference vanilla hands out.
     */
    private static Holder<SoundEvent> registerHolder(String name) {
        return Holder.direct(register(name));
    }
}
