// Stand-in for Create's AllPartialModels: only the members this project calls.
package com.simibubi.create;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.resources.ResourceLocation;

public class AllPartialModels {
    public static final PartialModel
            BLAZE_IDLE = block("blaze_burner/blaze/idle"),
            BLAZE_BURNER_RODS = block("blaze_burner/rods_small"),
            BLAZE_BURNER_RODS_2 = block("blaze_burner/rods_large");

    /** Package models per package item id, the models shown in place of hidden packages, and rigging models. */
    public static final Map<ResourceLocation, PartialModel> PACKAGES = new HashMap<>();
    public static final List<PartialModel> PACKAGES_TO_HIDE_AS = new ArrayList<>();
    public static final Map<ResourceLocation, PartialModel> PACKAGE_RIGGING = new HashMap<>();

    private static PartialModel block(String path) {
        return PartialModel.of(Create.asResource("block/" + path));
    }
}
