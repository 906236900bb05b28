// Stand-in for Minecraft's WorldCoordinate: only the members this project calls.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** One coordinate: absolute, or relative to the source ({@code ~} or {@code ~offset}). */
public record WorldCoordinate(boolean relative, double value) {
    public double get(double origin) {
        return relative ? origin + value : value;
    }

    public boolean isRelative() { return relative; }

    /** Reads a coordinate; whole absolute numbers get +0.5 when centerCorrect (the middle of the block). */
    public static WorldCoordinate parseDouble(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        // Minecraft throws its "cannot mix world and local coordinates" error here.
        if (reader.canRead() && reader.peek() == '^') {
            throw new SimpleCommandExceptionType(new LiteralMessage("Local coordinates (^) are not supported here")).createWithContext(reader);
        }
        if (!reader.canRead()) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Expected a coordinate")).createWithContext(reader);
        }
        boolean relative = reader.peek() == '~';
        if (relative) reader.skip();
        if (relative && (!reader.canRead() || reader.peek() == ' ')) return new WorldCoordinate(true, 0);
        int start = reader.getCursor();
        double value = reader.readDouble();
        String text = reader.getString().substring(start, reader.getCursor());
        if (!relative && centerCorrect && !text.contains(".")) value += 0.5;
        return new WorldCoordinate(relative, value);
    }
}
