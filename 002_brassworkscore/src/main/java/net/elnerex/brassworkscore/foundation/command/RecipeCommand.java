/*
 * Defines the operator-only "brassworks recipes" command tree for viewing and editing the recipe
 * blacklist kept by RecipeBlacklist. The list, add and remove branches all end in the three
 * handlers below. The add and remove handlers turn the item argument into its registry id and pass
 * it to the matching input, output or both operation. Edits only change the stored blacklist, so
 * the user is told to run the reload branch, which runs the server's own "reload" command so the
 * blacklist is applied.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.elnerex.brassworkscore.content.recipe.RecipeBlacklist;

public class RecipeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("recipes")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))

                        .then(Commands.literal("list")
                                .executes(RecipeCommand::listBlacklist)
                        )

                        // ADD COMMANDS
                        .then(Commands.literal("add")
                                .then(Commands.literal("input")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> addToBlacklist(ctx, "input"))))
                                .then(Commands.literal("output")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> addToBlacklist(ctx, "output"))))
                                .then(Commands.literal("both")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> addToBlacklist(ctx, "both"))))
                        )

                        // REMOVE COMMANDS
                        .then(Commands.literal("remove")
                                .then(Commands.literal("input")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> removeFromBlacklist(ctx, "input"))))
                                .then(Commands.literal("output")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> removeFromBlacklist(ctx, "output"))))
                                .then(Commands.literal("both")
                                        .then(Commands.argument("item", ItemArgument.item(context))
                                                .executes(ctx -> removeFromBlacklist(ctx, "both"))))
                        )

                        .then(Commands.literal("reload")
                                .executes(ctx -> {
                                    // Broadcast to operators (true) before the reload, which can
                                    // take a while on large packs.
                                    ctx.getSource().sendSuccess(() -> Component.literal("§eReloading server to apply recipes..."), true);
                                    // Runs the vanilla "reload" command as the same source, so its
                                    // permission checks and output go to the caller.
                                    ctx.getSource().getServer().getCommands().performPrefixedCommand(ctx.getSource(), "reload");
                                    return 1;
                                })
                        )
                )
        );
    }

    /**
     * Prints the three blacklists in a fixed order: both, inputs, outputs. Each section has a
     * colour-coded header and then either one line per id or "(None)" when it is empty.
     */
    private static int listBlacklist(CommandContext<CommandSourceStack> context) {
        // Calls load before reading, so the listing shows what load puts in RecipeBlacklist and
        // not only changes made in memory since startup.
        RecipeBlacklist.load();

        context.getSource().sendSuccess(() -> Component.literal("§6=== Recipe Blacklist ==="), false);

        // BOTH BLACKLIST
        context.getSource().sendSuccess(() -> Component.literal("§d[Both] §7(Removed as Input AND Output)"), false);
        if (RecipeBlacklist.getBothIds().isEmpty()) context.getSource().sendSuccess(() -> Component.literal("  §7(None)"), false);
        for (String id : RecipeBlacklist.getBothIds()) context.getSource().sendSuccess(() -> Component.literal("  §5- " + id), false);

        // INPUT BLACKLIST
        context.getSource().sendSuccess(() -> Component.literal("§e[Inputs] §7(Recipes requiring these removed)"), false);
        if (RecipeBlacklist.getInputIds().isEmpty()) context.getSource().sendSuccess(() -> Component.literal("  §7(None)"), false);
        for (String id : RecipeBlacklist.getInputIds()) context.getSource().sendSuccess(() -> Component.literal("  §c- " + id), false);

        // OUTPUT BLACKLIST
        context.getSource().sendSuccess(() -> Component.literal("§b[Outputs] §7(Recipes crafting these removed)"), false);
        if (RecipeBlacklist.getOutputIds().isEmpty()) context.getSource().sendSuccess(() -> Component.literal("  §7(None)"), false);
        for (String id : RecipeBlacklist.getOutputIds()) context.getSource().sendSuccess(() -> Component.literal("  §3- " + id), false);

        // Always reports success; an empty blacklist just prints three "(None)" sections.
        return 1;
    }

    /**
     * Resolves the typed item to its registry id, for example an iron ingot becomes
     * "minecraft:iron_ingot", and adds it to the blacklist named by type.
     */
    private static int addToBlacklist(CommandContext<CommandSourceStack> context, String type) {
        Item item = ItemArgument.getItem(context, "item").getItem();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        boolean changed;

        if (type.equals("input")) {
            changed = RecipeBlacklist.addInput(id);
        } else if (type.equals("output")) {
            changed = RecipeBlacklist.addOutput(id);
        } else {
            // Any type other than "input" or "output" falls through to the "both" list; the
            // registered branches only pass these three words.
            changed = RecipeBlacklist.addBoth(id);
        }

        // The add methods return false when nothing changed, which here means the id was already
        // present, so a duplicate add reports failure and does not warn about reloading.
        if (changed) {
            context.getSource().sendSuccess(() -> Component.literal("§aAdded " + id + " to " + type + " blacklist."), true);
            context.getSource().sendSuccess(() -> Component.literal("§e⚠ Run /brassworks recipes reload to apply."), false);
        } else {
            context.getSource().sendFailure(Component.literal("§c" + id + " is already in the " + type + " blacklist."));
        }
        // Returns 1 even after sendFailure, so a duplicate add still counts as a successful
        // command run.
        return 1;
    }

    /**
     * Works like addToBlacklist with the matching remove operations. A false result means the id
     * was not in the chosen list.
     */
    private static int removeFromBlacklist(CommandContext<CommandSourceStack> context, String type) {
        Item item = ItemArgument.getItem(context, "item").getItem();
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        boolean changed;

        if (type.equals("input")) {
            changed = RecipeBlacklist.removeInput(id);
        } else if (type.equals("output")) {
            changed = RecipeBlacklist.removeOutput(id);
        } else {
            changed = RecipeBlacklist.removeBoth(id);
        }

        if (changed) {
            context.getSource().sendSuccess(() -> Component.literal("§aRemoved " + id + " from " + type + " blacklist."), true);
            context.getSource().sendSuccess(() -> Component.literal("§e⚠ Run /brassworks recipes reload to apply."), false);
        } else {
            context.getSource().sendFailure(Component.literal("§c" + id + " was not found in the " + type + " blacklist."));
        }
        // As with adding, 1 is returned whether or not anything was removed.
        return 1;
    }
}
