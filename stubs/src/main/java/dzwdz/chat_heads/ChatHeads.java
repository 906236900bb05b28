// Stand-in for Chat Heads' ChatHeads: only the members this project calls.
package dzwdz.chat_heads;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;

public class ChatHeads {
    /** The head shown for a chat message: its sender's, when known. */
    public static HeadData detectPlayer(Component message, ChatType.Bound chatType, PlayerInfo info) {
        return info == null ? HeadData.EMPTY : new HeadData(info, 0);
    }

    /** Draws a player's head (drawing does nothing in the stand-in host). */
    public static void renderChatHead(GuiGraphics graphics, int x, int y, PlayerInfo owner, float opacity) {
    }
}
