// Stand-in for Minecraft's Vec2Argument: only the members this project calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/** {@code x z}, each absolute or {@code ~}-relative to the source's position; read back as Vec2(x, z). */
public class Vec2Argument implements ArgumentType<Coordinates> {
    private final boolean centerCorrect;

    public Vec2Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec2Argument vec2() { return new Vec2Argument(true); }
    public static Vec2Argument vec2(boolean centerCorrect) { return new Vec2Argument(centerCorrect); }

    public static Vec2 getVec2(CommandContext<CommandSourceStack> context, String name) {
        Vec3 pos = context.getArgument(name, Coordinates.class).getPosition(context.getSource());
        return new Vec2((float) pos.x, (float) pos.z);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        WorldCoordinate x = WorldCoordinate.parseDouble(reader, centerCorrect);
        // A missing second coordinate fails here with Brigadier's expected-space error, where
        // Minecraft reports an incomplete position.
        reader.expect(' ');
        WorldCoordinate z = WorldCoordinate.parseDouble(reader, centerCorrect);
        return new WorldCoordinates(x, new WorldCoordinate(true, 0), z);
    }
}
