// Stand-in for Brigadier's CommandDispatcher: only the members this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A small working dispatcher: literal and argument nodes, requirements, parsing and execution of typed lines. */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /**
     * Returns the node the root holds under that name, which after a merge is the earlier node.
     * Real Brigadier returns the newly built node even when it was merged.
     */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // a second registration of the same literal is merged into the first node
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            String message = parse.getContext().getRange().isEmpty() ? "Unknown command" : "Incorrect argument for command";
            throw new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext().build(reader.getString());
        if (context.getCommand() == null) {
            throw new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command")).createWithContext(reader);
        }
        // Only the parsed command runs, once. Real Brigadier also follows redirects and forks, and
        // reports each result to a result consumer.
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source, root, command.getCursor());
        return parseNodes(root, command, context);
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        int cursor = original.getCursor();

        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                try {
                    child.parse(reader, context);
                } catch (RuntimeException e) {
                    throw new SimpleCommandExceptionType(new LiteralMessage("Could not parse command: " + e.getMessage())).createWithContext(reader);
                }
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data")).createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                reader.setCursor(cursor);
                continue;
            }
            context.withCommand(child.getCommand());
            // The parse never follows a child's redirect, unlike real Brigadier, which goes on
            // parsing at the redirect target.
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Map.of()));
            }
        }

        if (!potentials.isEmpty()) {
            // the best reading consumed the whole line, then had no errors
            potentials.sort(Comparator.<ParseResults<S>>comparingInt(p -> p.getReader().canRead() ? 1 : 0)
                    .thenComparingInt(p -> p.getExceptions().isEmpty() ? 0 : 1));
            return potentials.get(0);
        }
        return new ParseResults<>(contextSoFar, original, errors);
    }

    /** One usage line for each child of the node the source may use, e.g. {@code warn <player> <reason>}. */
    public Map<CommandNode<S>, String> getSmartUsage(CommandNode<S> node, S source) {
        Map<CommandNode<S>, String> result = new LinkedHashMap<>();
        boolean optional = node.getCommand() != null;
        for (CommandNode<S> child : node.getChildren()) {
            String usage = usage(child, source, optional, false);
            if (usage != null) result.put(child, usage);
        }
        return result;
    }

    /**
     * Redirects get no '-> target' suffix here, unlike real Brigadier. Also, when several required
     * children share one usage text, this gives '(name)' where Brigadier gives the bare name.
     */
    private String usage(CommandNode<S> node, S source, boolean optional, boolean shallow) {
        if (!node.canUse(source)) return null;
        String self = optional ? "[" + node.getUsageText() + "]" : node.getUsageText();
        if (shallow) return self;
        boolean childrenOptional = node.getCommand() != null;
        List<CommandNode<S>> usable = node.getChildren().stream().filter(c -> c.canUse(source)).toList();
        if (usable.size() == 1) {
            String child = usage(usable.get(0), source, childrenOptional, false);
            return child == null ? self : self + " " + child;
        }
        if (usable.size() > 1) {
            Set<String> names = new LinkedHashSet<>();
            for (CommandNode<S> child : usable) names.add(child.getUsageText());
            String joined = String.join("|", names);
            return self + " " + (childrenOptional ? "[" + joined + "]" : "(" + joined + ")");
        }
        return self;
    }
}
