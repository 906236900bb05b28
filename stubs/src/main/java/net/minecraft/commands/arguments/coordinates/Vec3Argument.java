// Stand-in for Minecraft's Vec3Argument: only the members this project calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/** {@code x y z}, each absolute or {@code ~}-relative to the source's position. */
public class Vec3Argument implements ArgumentType<Coordinates> {
    private final boolean centerCorrect;

    public Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec3Argument vec3() { return new Vec3Argument(true); }
    public static Vec3Argument vec3(boolean centerCorrect) { return new Vec3Argument(centerCorrect); }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        // Local (^) coordinates are refused here, while Minecraft's argument accepts all three as
        // local, and missing coordinates give Brigadier's expected-space error.
        WorldCoordinate x = WorldCoordinate.parseDouble(reader, centerCorrect);
        reader.expect(' ');
        WorldCoordinate y = WorldCoordinate.parseDouble(reader, false);
        reader.expect(' ');
        WorldCoordinate z = WorldCoordinate.parseDouble(reader, centerCorrect);
        return new WorldCoordinates(x, y, z);
    }
}
