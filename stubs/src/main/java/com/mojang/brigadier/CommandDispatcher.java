// Replacement for Brigadier's CommandDispatcher: holds the registered trees and runs typed input through them.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the trees word by word: a literal matches its word exactly, an argument parses with its type.
     * The command of the last node reached runs; unknown or incomplete input throws.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace at position " + reader.getCursor() + ": " + input);
                reader.skip();
            }
            ArgumentBuilder<S, ?> next = null;
            int start = reader.getCursor();
            // Children are tried in registration order, the first that parses wins, and an
            // argument's parse error escapes at once. Brigadier instead prefers a matching literal
            // over argument siblings and tries the other children after a failure.
            for (ArgumentBuilder<S, ?> child : options) {
                if (child.parse(reader, arguments) && (!reader.canRead() || reader.peek() == ' ')) {
                    next = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command at position " + start + ": " + input);
            node = next;
            options = next.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
