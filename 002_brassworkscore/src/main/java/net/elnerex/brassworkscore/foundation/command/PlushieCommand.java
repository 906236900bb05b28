/*
 * Adds /brassworks plushie, which needs permission level 2 and has two parts: a list of the
 * Plushie enum and a give command built on OfflineGiveCommand. Listing prints each plushie's id
 * and display name, either as formatted chat text or as one JSON object. Giving turns the typed id
 * into a resource location and then uses the same queue-or-deliver path as offlinegive. That
 * includes its unknown-item failure and its result, the number of targets.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.plushie.Plushie;

public class PlushieCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks").then(
                        Commands.literal("plushie")
                                .requires(cs -> cs.hasPermission(2))
                                .then(Commands.literal("list")
                                        .executes(ctx -> executeList(ctx.getSource(), false))
                                        .then(Commands.argument("asJson", BoolArgumentType.bool())
                                                .executes(ctx -> executeList(ctx.getSource(), BoolArgumentType.getBool(ctx, "asJson")))
                                        )
                                )
                                .then(Commands.literal("give")
                                        .then(Commands.argument("targets", GameProfileArgument.gameProfile())
                                                .then(Commands.argument("plushie", StringArgumentType.word())
                                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                                                Arrays.stream(Plushie.values()).map(Plushie::getId), builder))
                                                        .executes(ctx -> executeGive(
                                                                ctx.getSource(),
                                                                GameProfileArgument.getGameProfiles(ctx, "targets"),
                                                                StringArgumentType.getString(ctx, "plushie"),
                                                                1
                                                        ))
                                                        .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                                                .executes(ctx -> executeGive(
                                                                        ctx.getSource(),
                                                                        GameProfileArgument.getGameProfiles(ctx, "targets"),
                                                                        StringArgumentType.getString(ctx, "plushie"),
                                                                        IntegerArgumentType.getInteger(ctx, "count")
                                                                ))
                                                        )
                                                )
                                        )
                                )
                )
        );
    }

    /**
     * Always returns 1, whichever format is chosen.
     */
    private static int executeList(CommandSourceStack source, boolean asJson) {
        if (asJson) {
            JsonObject json = new JsonObject();
            for (Plushie p : Plushie.values()) {
                // Keys are the id with a "brassworkscore:" prefix, and values are display names.
                // Duplicate ids would overwrite earlier keys in the JSON object.
                json.addProperty("brassworkscore:" + p.getId(), p.getDisplayName());
            }
            source.sendSuccess(() -> Component.literal(json.toString()), false);
        } else {
            // One MutableComponent gathers every line so the whole list goes out as a single chat
            // message. The ids and brackets are grey, while the display names keep the default
            // style.
            MutableComponent msg = Component.literal("Available Plushies:\n");
            for (Plushie p : Plushie.values()) {
                msg.append(Component.literal("- " + p.getId() + " (").withStyle(ChatFormatting.GRAY))
                        .append(Component.literal(p.getDisplayName()))
                        .append(Component.literal(")\n").withStyle(ChatFormatting.GRAY));
            }
            source.sendSuccess(() -> msg, false);
        }
        return 1;
    }

    /**
     * The typed word is not checked against Plushie ids; any word is turned into a resource
     * location, and a word matching no registered item fails inside execute with "Unknown item".
     */
    private static int executeGive(CommandSourceStack source, Collection<GameProfile> targets, String plushieId, int count) {
        ResourceLocation itemId = Brassworkscore.asResource(plushieId);
        // Hands off to the shared give logic, so the number of targets from execute becomes this
        // command's result.
        return net.elnerex.brassworkscore.foundation.command.OfflineGiveCommand.execute(source, targets, itemId, count);
    }
}
