/*
 * Reports the launcher that started the JVM by reading the system properties
 * minecraft.launcher.brand and minecraft.launcher.version, each with fallback text when unset.
 * /brassworks launcher sends the combined string to the sender, and the public helpers expose
 * brand, version and brand checks to other code. The properties are read in whichever JVM runs the
 * command, so on a dedicated server they describe that server process.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class BrassworksLauncherCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("brassworks")
                        .then(Commands.literal("launcher")
                                .executes(context -> showLauncherName(context.getSource())))
        );
    }

    private static int showLauncherName(CommandSourceStack source) {
        String launcherInfo = getLauncherString();
        MutableComponent message = Component.literal("Client Launcher: ")
                .append(Component.literal(launcherInfo));

        source.sendSuccess(() -> message, false);
        return 1;
    }

    // Get the launcher name & version as a string
    public static String getLauncherString() {
        String brand = getLauncherBrand();
        String version = getLauncherVersion();
        // A brand "X" with version "1.2" gives "X (v1.2)". With neither property set the result is
        // "Unknown Launcher (vUnknown Version)".
        return brand + " (v" + version + ")";
    }

    public static String getLauncherVersion() {
        return System.getProperty("minecraft.launcher.version", "Unknown Version");
    }

    public static String getLauncherBrand() {
        return System.getProperty("minecraft.launcher.brand", "Unknown Launcher");
    }

    public static boolean isModrinthLauncher() {
        // The brand is lowercased before each substring test, so either substring matches
        // regardless of case.
        return getLauncherBrand().toLowerCase().contains("theseus") || getLauncherBrand().toLowerCase().contains("modrinth");
    }

    public static boolean isPrismLauncher() {
        // Like the check above, this is a case-insensitive substring match against the brand.
        return getLauncherBrand().toLowerCase().contains("prismlauncher");
    }

}
