// Stand-in for Minecraft's ComponentArgument: only the members this project calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.chat.Component;

/** A JSON text component ({@code "text"}, {@code {"text":"..","color":".."}}, {@code [...]}), or a bare word. */
public class ComponentArgument implements ArgumentType<Component> {
    /**
     * The build context is ignored here, while Minecraft's argument keeps its registry lookup for
     * parsing components.
     */
    private ComponentArgument(CommandBuildContext context) {
    }

    public static ComponentArgument textComponent(CommandBuildContext context) {
        return new ComponentArgument(context);
    }

    public static Component getComponent(CommandContext<?> context, String name) {
        return context.getArgument(name, Component.class);
    }

    @Override
    public Component parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead()) throw error(reader, "Invalid chat component: empty");
        String json = readJsonValue(reader);
        try {
            return Component.Serializer.fromJson(json, null);
        } catch (RuntimeException e) {
            reader.setCursor(start);
            throw error(reader, "Invalid chat component: " + e.getMessage());
        }
    }

    /** Consumes one JSON value: a quoted string, a balanced {...} / [...], or an unquoted word (read as a string). */
    private static String readJsonValue(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        char first = reader.peek();
        if (first != '{' && first != '[' && first != '"') {
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            String word = reader.getString().substring(start, reader.getCursor());
            return com.google.gson.JsonParser.parseString("\"" + word.replace("\\", "\\\\").replace("\"", "\\\"") + "\"").toString();
        }
        int depth = 0;
        boolean inString = false;
        while (reader.canRead()) {
            char c = reader.read();
            if (inString) {
                if (c == '\\' && reader.canRead()) reader.skip();
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
            if (!inString && depth == 0) return reader.getString().substring(start, reader.getCursor());
        }
        throw error(reader, "Invalid chat component: unterminated JSON");
    }

    private static CommandSyntaxException error(StringReader reader, String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }
}
