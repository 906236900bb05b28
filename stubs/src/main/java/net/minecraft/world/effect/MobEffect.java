// Stand-in for Minecraft's MobEffect: only the members this project calls.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /** "effect.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(this);
            // An unregistered effect gets effect.unregistered here, not Minecraft's
            // effect.unregistered_sadface.
            descriptionId = key == null ? "effect.unregistered" : "effect." + key.getNamespace() + "." + key.getPath().replace('/', '.');
        }
        return descriptionId;
    }
}
