// Stand-in for Chat Heads' HeadData: only the members this project calls.
package dzwdz.chat_heads;

import net.minecraft.client.multiplayer.PlayerInfo;

/** Whose head to draw beside a chat message (none when playerInfo is null). */
public record HeadData(PlayerInfo playerInfo, int codePointIndex) {
    public static final HeadData EMPTY = new HeadData(null, -1);
}
