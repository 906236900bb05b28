// Stand-in for Supplementaries' ModSounds: only the members this project calls.
package net.mehvahdjukaar.supplementaries.reg;

import java.util.function.Supplier;

import com.google.common.base.Suppliers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class ModSounds {
    /**
     * Never registered here, unlike Supplementaries, which puts its sounds in the sound registry.
     */
    public static final Supplier<SoundEvent> AEUGH = Suppliers.memoize(() ->
            SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("supplementaries", "item.aeugh")));
}
