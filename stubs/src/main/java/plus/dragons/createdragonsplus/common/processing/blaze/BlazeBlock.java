// Stand-in for Create: Dragons Plus' BlazeBlock: only the members this project calls.
package plus.dragons.createdragonsplus.common.processing.blaze;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A blaze-powered block: its heat level sets how much light it gives. */
public class BlazeBlock {
    public static final EnumProperty<HeatLevel> HEAT_LEVEL = EnumProperty.create("blaze", HeatLevel.class);

    public static int getLight(BlockState state) {
        return switch (state.getValue(HEAT_LEVEL)) {
            case NONE -> 0;
            case SMOULDERING -> 8;
            case FADING, KINDLED -> 12;
            case SEETHING -> 15;
        };
    }

    public enum HeatLevel implements StringRepresentable {
        NONE, SMOULDERING, FADING, KINDLED, SEETHING;

        @Override
        public String getSerializedName() {
            return name().toLowerCase();
        }
    }
}
