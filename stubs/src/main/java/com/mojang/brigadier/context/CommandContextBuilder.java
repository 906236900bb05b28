// Stand-in for Brigadier's CommandContextBuilder: only the members this project calls.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private final CommandNode<S> rootNode;
    private S source;
    private Command<S> command;
    private StringRange range;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public CommandContextBuilder<S> withSource(S source) { this.source = source; return this; }
    public S getSource() { return source; }
    public CommandNode<S> getRootNode() { return rootNode; }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
        return this;
    }

    public Map<String, ParsedArgument<S, ?>> getArguments() { return arguments; }

    public CommandContextBuilder<S> withCommand(Command<S> command) { this.command = command; return this; }
    public Command<S> getCommand() { return command; }

    public CommandContextBuilder<S> withNode(CommandNode<S> node, StringRange range) {
        // Only the node is kept here, not its range; Brigadier records a ParsedCommandNode that
        // pairs each node with the range it matched.
        nodes.add(node);
        this.range = StringRange.encompassing(this.range, range);
        return this;
    }

    public List<CommandNode<S>> getNodes() { return nodes; }
    public StringRange getRange() { return range; }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, range.getStart());
        copy.command = command;
        copy.range = range;
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        return copy;
    }

    public CommandContext<S> build(String input) {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), command, rootNode, new ArrayList<>(nodes), range);
    }
}
