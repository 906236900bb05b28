// Stand-in for Minecraft's ChatType: only the members this project calls.
package net.minecraft.network.chat;

/** A kind of chat message (chat, emote, msg...), named by its translation key. */
public record ChatType(String translationKey) {
    /** A chat type with the sender's name (and target, may be null) filled in. */
    public record Bound(ChatType chatType, Component name, Component targetName) {
    }
}
