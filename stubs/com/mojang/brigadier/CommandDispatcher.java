// Stand-in for Brigadier's dispatcher: literal words only.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) {
        List<LiteralArgumentBuilder<S>> candidates = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            // Words that don't match or fail a requirement throw `IllegalArgumentException` here;
            // Brigadier throws `CommandSyntaxException`.
            node = candidates.stream().filter(n -> n.literal.equals(word) && n.requirement.test(source))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown command: " + input));
            candidates = node.children;
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
