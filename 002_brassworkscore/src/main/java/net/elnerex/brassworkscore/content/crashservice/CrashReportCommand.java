/*
 * Registers a command tree under "brassworks crashreport" whose three subcommands act on crash
 * reports through CrashReportManager. upload_last uploads the newest report and later replies with
 * a clickable link. info previews the JSON metadata payload, built with a placeholder log address.
 * open shows CrashReportScreen on the game thread. Each handler returns 1 once its work has
 * started, and upload_last returns 0 when no report exists.
 */
package net.elnerex.brassworkscore.content.crashservice;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;

public class CrashReportCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks")
                        .then(Commands.literal("crashreport")
                                .then(Commands.literal("upload_last")
                                        .executes(CrashReportCommand::uploadLastCrash)
                                )
                                .then(Commands.literal("info")
                                        .executes(CrashReportCommand::showInfo)
                                )
                                .then(Commands.literal("open")
                                        .executes(CrashReportCommand::openScreen)
                                )
                        )
        );
    }

    /**
     * Reports a failure and returns 0 when no file exists. Otherwise it starts the upload and
     * returns 1 at once, before the upload finishes.
     */
    private static int uploadLastCrash(CommandContext<CommandSourceStack> context) {
        File latest = CrashReportManager.getLatestCrashReport();

        if (latest == null) {
            context.getSource().sendFailure(Component.literal("No crash reports found."));
            return 0;
        }

        context.getSource().sendSuccess(() -> Component.literal("Uploading " + latest.getName() + "..."), false);

        // The callback runs on whichever thread completes the future, so the chat reply arrives
        // later. ex wraps the exception thrown inside the upload chain, so the failure text shows
        // the wrapped exception's description.
        CrashReportManager.processCrashReport(latest).handle((url, ex) -> {
            if (ex != null) {
                context.getSource().sendFailure(Component.literal("Upload failed: " + ex.getMessage()));
            } else {
                Component link = Component.literal(url)
                        .withStyle(style -> style
                                .withColor(ChatFormatting.BLUE)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Click to open log")))
                        );

                context.getSource().sendSuccess(() -> Component.literal("Crash Report Sent! View at: ").append(link), false);
            }
            // handle needs a return value; nothing reads the resulting future, so null is enough.
            return null;
        });

        return 1;
    }

    private static int showInfo(CommandContext<CommandSourceStack> context) {
        // Builds the same payload an upload would send, but with a placeholder instead of an
        // uploaded log address, so no request is made.
        var payload = CrashReportManager.createPayload("https://mclo.gs/EXAMPLE_LOG");

        // Pretty print the JSON for the command output
        String jsonPretty = new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(payload);

        context.getSource().sendSuccess(() -> Component.literal("--- Crash Report JSON Preview ---").withStyle(ChatFormatting.GOLD), false);
        context.getSource().sendSuccess(() -> Component.literal(jsonPretty).withStyle(ChatFormatting.GRAY), false);
        context.getSource().sendSuccess(() -> Component.literal("---------------------------------").withStyle(ChatFormatting.GOLD), false);

        return 1;
    }

    /**
     * The screen change goes through mc.execute so it happens on the game's main thread; the
     * command returns 1 before the screen opens.
     */
    private static int openScreen(CommandContext<CommandSourceStack> context) {
        Minecraft mc = Minecraft.getInstance();
        mc.execute(() -> {
            File latest = CrashReportManager.getLatestCrashReport();

            // A null report still opens the screen, so the screen's handlers receive null as the
            // report.
            if (latest == null) {
                context.getSource().sendSuccess(() -> Component.literal("No crash report found, opening UI in debug mode."), false);
            }

            mc.setScreen(new CrashReportScreen(mc.screen, latest));
        });

        return 1;
    }
}
