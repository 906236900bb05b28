/*
 * Draws a second custom server-list row for the handler's secondary server and connects to it when
 * clicked. The constructor fetches that ServerData and starts a ping; render later shows the ping,
 * MOTD and player fields the ping fills in. The layout matches the primary row's, with its own
 * background, icon and title colors. Render writes the row's left edge into
 * BrassworksServerListEntry's static field, and mouseClicked reads it back from there to decide
 * whether a click hits the join half of the icon.
 */
package net.elnerex.brassworkscore.content.fastconnect.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Objects;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.multiplayer.ServerSelectionList;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.fastconnect.FastConnectHandler;
import net.elnerex.brassworkscore.foundation.util.MessageParser;

@OnlyIn(Dist.CLIENT)
public class SecondaryServerListEntry extends ServerSelectionList.Entry {

	private static final ResourceLocation SECONDARY_ICON_LOCATION = Brassworkscore.asResource("textures/gui/secondary_icon.png");
	private static final ResourceLocation SECONDARY_BACKGROUND_LOCATION = Brassworkscore.asResource("textures/gui/secondary_entry_background.png");

	static final ResourceLocation UNREACHABLE_SPRITE = ResourceLocation.withDefaultNamespace("server_list/unreachable");
	static final ResourceLocation PING_1_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_1");
	static final ResourceLocation PING_2_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_2");
	static final ResourceLocation PING_3_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_3");
	static final ResourceLocation PING_4_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_4");
	static final ResourceLocation PING_5_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_5");
	static final ResourceLocation JOIN_SPRITE = ResourceLocation.withDefaultNamespace("server_list/join");
	static final ResourceLocation JOIN_HIGHLIGHTED_SPRITE = ResourceLocation.withDefaultNamespace("server_list/join_highlighted");

	private final JoinMultiplayerScreen parent;
	private final Minecraft mc;
	private final ServerData serverData;
	/**
	 * Time of the previous left click in Util.getMillis units; it starts at zero and is used for
	 * the 250 ms double-click test.
	 */
	private long lastClickTime;

	public SecondaryServerListEntry(JoinMultiplayerScreen parent) {
		this.parent = parent;
		this.mc = Minecraft.getInstance();
		// Unlike the primary row, the name and MOTD are left as the handler's ServerData provides
		// them.
		this.serverData = FastConnectHandler.getSecondaryServer();

		// The completion callbacks are empty, so render picks up the ping result in a later frame.
		FastConnectHandler.pingServer(serverData, () -> {}, () -> {});
	}

	@Override
	public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isSelected, float partialTick) {
		var serverData = this.serverData;

		// The background image is stretched to cover the row plus 4 px on the left and 3 px above
		// and below.
		graphics.blit(SECONDARY_BACKGROUND_LOCATION,left - 4, top - 3, 0f, 0f, width + 3, height + 6, width + 3, height + 6);

		// Title
		int titleWidth = mc.font.width(serverData.name);
		// Centering uses the width of the plain name. Example: left 0, width 280 and an 80 px name
		// give x = 140 - 40 = 100.
		int titleX = left + width / 2 - titleWidth / 2;
		int titleY = top + 1;
		Component servername = MessageParser.parse("@<#D8C4F5:#B485F5>" + this.serverData.name);
		graphics.drawString(mc.font, servername, titleX, titleY, 0xFFFFFF, false);

		// MOTD
		List<FormattedCharSequence> motd = mc.font.split(serverData.motd, width - 32 - 2);
		for (int i = 0; i < Math.min(motd.size(), 2); i++) {
			FormattedCharSequence line = motd.get(i);
			int lineWidth = mc.font.width(line);
			int motdX = left + width / 2 - lineWidth / 2;
			Objects.requireNonNull(mc.font);
			int motdY = top + 12 + 9 * i;
			graphics.drawString(mc.font, line, motdX, motdY, 0x808080, false);
		}

		// Player count
		Component playerCount;
		// Until a ping fills in players, the count shows as "?/?".
		if (serverData.players != null) {
			playerCount = MessageParser.parse("@<#AAAAAA>" + serverData.players.online() + "@<#555555>/@<#AAAAAA>" + serverData.players.max());
		} else {
			playerCount = MessageParser.parse("@<#AAAAAA>?@<#555555>/@<#AAAAAA>?");
		}

		int playerCountWidth = mc.font.width(playerCount);
		int playerCountX = left + width - playerCountWidth - 15 + 10;
		int playerCountY = top + 12;

		graphics.drawString(mc.font, playerCount, playerCountX, playerCountY, 0x808080, false);

		// Ping
		long ping = serverData.ping;
		ResourceLocation pingIcon;
		String pingColor;

		// Same thresholds as the primary row. Example: a ping of 1200 ms passes none of the checks
		// and ends in the one-bar PING_1_SPRITE branch.
		if (ping < 0L) {
			pingIcon = UNREACHABLE_SPRITE;
			pingColor = "@<#575757:#868686>";
		} else if (ping < 150L) {
			pingIcon = PING_5_SPRITE;
			pingColor = "@<#D0F8BD:#D7F8C7>";
		} else if (ping < 300L) {
			pingIcon = PING_4_SPRITE;
			pingColor = "@<#D7F8C7:#FFD492>";
		} else if (ping < 600L) {
			pingIcon = PING_3_SPRITE;
			pingColor = "@<#FF9900:#FFCE84>";
		} else if (ping < 1000L) {
			pingIcon = PING_2_SPRITE;
			pingColor = "@<#FF9377:#FF9D84>";
		} else {
			pingIcon = PING_1_SPRITE;
			pingColor = "@<#FF5B5B:#FF7A7A>";
		}

		// While the ping is negative, the translated "pinging" text is shown instead of a
		// millisecond value.
		Component pingComponent = (ping < 0L)
				? Component.translatable("multiplayer.status.pinging")
				: MessageParser.parse("@<reset>" + pingColor + ping + " ms");

		graphics.drawString(mc.font, pingComponent, left + width - mc.font.width(pingComponent) - 15 - 2, top + 1, 0xFFFFFF, true);
		graphics.blitSprite(pingIcon, left + width - 15, top, 10, 8);


		// Blending is enabled only for the icon blit and disabled right after.
		RenderSystem.enableBlend();
		graphics.blit(SECONDARY_ICON_LOCATION, left, top, 0f, 0f, 32, 32, 32, 32);
		RenderSystem.disableBlend();

		// The join arrow switches to its highlighted sprite when the mouse is over the icon's
		// right half, from 17 to 31 px past the left edge.
		if (mc.options.touchscreen().get() || isSelected) {
			graphics.fill(left, top, left + 32, top + 32, -1601138544);
			int relativeMouseX = mouseX - left;
			int relativeMouseY = mouseY - top;
			if (relativeMouseX < 32 && relativeMouseX > 16) {
				graphics.blitSprite(JOIN_HIGHLIGHTED_SPRITE, left, top, 32, 32);
			} else {
				graphics.blitSprite(JOIN_SPRITE, left, top, 32, 32);
			}
		}

		// Writes into the primary row's static field, so both row types share one recorded left
		// edge.
		BrassworksServerListEntry.setRowleft(left);
	}


	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button == 0) {
			// Uses the shared left edge, as the render highlight does. For example, with rowleft
			// 20, mouseX 45 gives 25, which falls in (16, 32] and joins.
			double relativeX = mouseX - BrassworksServerListEntry.getRowleft();
			if (relativeX <= 32.0 && relativeX > 16.0) {
				join();
				return true;
			}
			// Clicks outside the join area join only when they come less than 250 ms after the
			// previous one. Example: 500 then 700 ms is a 200 ms gap and joins.
			long now = Util.getMillis();
			if (now - lastClickTime < 250L) {
				join();
			}
			lastClickTime = now;
		}
		return true;
	}

	public void join() {
		// Connects directly to the handler's secondary server, with no fastest-server search.
		FastConnectHandler.connectToSecondaryServer(parent);
	}

	public ServerData getServerData() {
		return serverData;
	}

	@Override
	public Component getNarration() {
		// Narration reads the name from the ServerData, so it matches the title drawn in render.
		return Component.translatable("narrator.select", serverData.name);
	}
}
