/*
 * Adds /brassworks notify, which needs permission level 2 and sends a NotificationPayload to the
 * player who ran it. The "item" branch builds a one-item ItemStack from an item argument and sends
 * an empty icon name. The "icon" branch sends ItemStack.EMPTY and the typed icon name. Both
 * branches take the message as a text component and pass it unchanged. The payload goes only to
 * the sender; there is no target argument.
 */
package net.elnerex.brassworkscore.foundation.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Arrays;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ComponentArgument;
import net.minecraft.commands.arguments.item.ItemArgument;
import net.minecraft.commands.arguments.item.ItemInput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.content.notification.packet.NotificationPayload;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;

public class NotifyCommand {

    /**
     * Suggests the constant names of BrassworksGuiTextures for the icon argument. These are only
     * suggestions, since StringArgumentType.word accepts any single word.
     */
    private static final SuggestionProvider<CommandSourceStack> ICON_SUGGESTIONS =
            (context, builder) -> SharedSuggestionProvider.suggest(
                    Arrays.stream(BrassworksGuiTextures.values())
                            .map(Enum::name),
                    builder
            );

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        dispatcher.register(Commands.literal("brassworks")
                .then(Commands.literal("notify")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("item")
                                .then(Commands.argument("item_icon", ItemArgument.item(buildContext))
                                        .then(Commands.argument("message", ComponentArgument.textComponent(buildContext))
                                                .executes(context -> {
                                                    ItemInput itemInput = ItemArgument.getItem(context, "item_icon");
                                                    // Builds a stack of exactly one item from the parsed
                                                    // item input, including any components given in the
                                                    // argument.
                                                    ItemStack iconStack = itemInput.createItemStack(1, false);

                                                    Component message = ComponentArgument.getComponent(context, "message");
                                                    // Throws a command exception when the source is not
                                                    // a player, for example the console, so no payload
                                                    // is built or sent.
                                                    ServerPlayer player = context.getSource().getPlayerOrException();

                                                    // Sends an empty icon name here, so the item stack
                                                    // is the only icon in this payload.
                                                    NotificationPayload payload = new NotificationPayload(message, iconStack, "", 1);
                                                    PacketDistributor.sendToPlayer(player, payload);

                                                    return 1;
                                                })
                                        )
                                )
                        )
                        .then(Commands.literal("icon")
                                .then(Commands.argument("icon_name", StringArgumentType.word())
                                        .suggests(ICON_SUGGESTIONS)
                                        .then(Commands.argument("message", ComponentArgument.textComponent(buildContext))
                                                .executes(context -> {
                                                    // Used as typed, with no check against the suggested
                                                    // names, so an unknown word is still sent to the
                                                    // client.
                                                    String iconName = StringArgumentType.getString(context, "icon_name");

                                                    Component message = ComponentArgument.getComponent(context, "message");

                                                    ServerPlayer player = context.getSource().getPlayerOrException();

                                                    // Sends an empty stack here, so the named icon is
                                                    // the only icon in this payload.
                                                    NotificationPayload payload = new NotificationPayload(message, ItemStack.EMPTY, iconName, 1);
                                                    PacketDistributor.sendToPlayer(player, payload);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                )
        );
    }
}
