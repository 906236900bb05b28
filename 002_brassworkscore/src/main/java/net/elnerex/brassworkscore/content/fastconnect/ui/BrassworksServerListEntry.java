/*
 * Draws one custom row in the multiplayer server list for the server FastConnectHandler picks for
 * the region, and turns clicks into a fast-connect join. The constructor fetches that ServerData,
 * sets its name, supplies a MOTD if none is set, and starts a ping. Each frame, render reads the
 * ping, MOTD and player fields as they stand. Render draws the background, title, up to two MOTD
 * lines, player count, ping and icon, then stores the row's left edge in a static field.
 * mouseClicked reads that edge to hit-test the icon's join half, or joins on a quick second click.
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
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.fastconnect.FastConnectHandler;
import net.elnerex.brassworkscore.foundation.util.MessageParser;

@OnlyIn(Dist.CLIENT)
public class BrassworksServerListEntry extends ServerSelectionList.Entry {

	/**
	 * Accessors for the shared left edge. SecondaryServerListEntry also writes and reads it
	 * through these, so whichever entry rendered last sets the value both click handlers use.
	 */
	public static int getRowleft() {
		return rowleft;
	}

	public static void setRowleft(int rowleft) {
		BrassworksServerListEntry.rowleft = rowleft;
	}

	private static final ResourceLocation BRASSWORKS_ICON_LOCATION = Brassworkscore.asResource("textures/gui/brassworks_icon.png");
	private static final ResourceLocation CUSTOM_BACKGROUND_LOCATION = Brassworkscore.asResource("textures/gui/server_entry_background.png");

	static final ResourceLocation UNREACHABLE_SPRITE = ResourceLocation.withDefaultNamespace("server_list/unreachable");
	static final ResourceLocation PING_1_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_1");
	static final ResourceLocation PING_2_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_2");
	static final ResourceLocation PING_3_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_3");
	static final ResourceLocation PING_4_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_4");
	static final ResourceLocation PING_5_SPRITE = ResourceLocation.withDefaultNamespace("server_list/ping_5");
	static final ResourceLocation JOIN_SPRITE = ResourceLocation.withDefaultNamespace("server_list/join");
	static final ResourceLocation JOIN_HIGHLIGHTED_SPRITE = ResourceLocation.withDefaultNamespace("server_list/join_highlighted");

	/**
	 * Left edge of the most recently rendered row; it holds 1 until the first render stores a real
	 * position.
	 */
	private static int rowleft = 1;
	private final JoinMultiplayerScreen parent;
	private final Minecraft mc;
	private final ServerData serverData;
	/**
	 * Time of the previous left click in Util.getMillis units, zero before any click; used to
	 * detect double clicks.
	 */
	private long lastClickTime;

	public BrassworksServerListEntry(JoinMultiplayerScreen parent) {
		this.parent = parent;
		this.mc = Minecraft.getInstance();
		// The returned ServerData is changed in place below, so the name and the default MOTD land
		// on the object the handler supplies.
		serverData = FastConnectHandler.getServerForRegion();
		serverData.name = "Brassworks SMP";
		if (serverData.motd == null) {
			MutableComponent defaultMotd = MessageParser.parse("@<#FFE04D:#B4FFA2>Mmm… that’s the scent\n@<#FFFFFF>of a good adventure!");
			serverData.motd = defaultMotd;
		}
		// The callbacks are empty, so nothing runs when the ping ends. Render simply shows
		// whatever ping, MOTD and player values the ServerData holds in that frame.
		FastConnectHandler.pingServer(serverData, () -> {}, () -> {});
	}

	@Override
	public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isSelected, float partialTick) {
		// The background is stretched past the row by 4 px on the left and 3 px above and below.
		graphics.blit(CUSTOM_BACKGROUND_LOCATION,left - 4, top - 3, 0f, 0f, width + 3, height + 6, width + 3, height + 6);

		// Title
		int titleWidth = mc.font.width(serverData.name);
		// Centering uses the width of the plain name. Example: left 10, width 300 and a 60 px name
		// give x = 10 + 150 - 30 = 130.
		int titleX = left + width / 2 - titleWidth / 2;
		int titleY = top + 1;
		Component servername = MessageParser.parse("@<#7BBFFF:#76E1FF>" + serverData.name);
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
		// players is null until a ping reports it; until then "?/?" is shown.
		if (serverData.players != null) {
			playerCount = MessageParser.parse("@<#AAAAAA>" + serverData.players.online() + "@<#555555>/@<#AAAAAA>" + serverData.players.max());
		} else {
			playerCount = MessageParser.parse("@<#AAAAAA>?@<#555555>/@<#AAAAAA>?");
		}

		int playerCountWidth = mc.font.width(playerCount);
		// Right-aligns the count so it ends 5 px before the row's right edge (-15 + 10).
		int playerCountX = left + width - playerCountWidth - 15 + 10;
		int playerCountY = top + 12;

		graphics.drawString(mc.font, playerCount, playerCountX, playerCountY, 0x808080, false);

		// Ping
		long ping = serverData.ping;
		ResourceLocation pingIcon;
		String pingColor;

		// A negative ping means no result yet. Otherwise the thresholds go from five bars under
		// 150 ms down to one bar at 1000 ms or more. Example: 450 ms fails the 150 and 300 checks
		// and takes PING_3_SPRITE.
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

		Component pingComponent = (ping < 0L)
				? Component.translatable("multiplayer.status.pinging")
				: MessageParser.parse("@<reset>" + pingColor + ping + " ms");

		// The ping text ends 2 px left of the 10 px bars icon, which starts 15 px in from the
		// right edge.
		graphics.drawString(mc.font, pingComponent, left + width - mc.font.width(pingComponent) - 15 - 2, top + 1, 0xFFFFFF, true);
		graphics.blitSprite(pingIcon, left + width - 15, top, 10, 8);


		// Blending is on only around the icon blit, so the icon's transparent pixels show the
		// background.
		RenderSystem.enableBlend();
		graphics.blit(BRASSWORKS_ICON_LOCATION, left, top, 0f, 0f, 32, 32, 32, 32);
		RenderSystem.disableBlend();

		// The overlay appears when the row is selected or touchscreen mode is on. The highlighted
		// arrow shows when the mouse is 17 to 31 px from the left edge.
		if (mc.options.touchscreen().get() || isSelected) {
			graphics.fill(left, top, left + 32, top + 32, -1601138544);
			int relativeMouseX = mouseX - left;
			if (relativeMouseX < 32 && relativeMouseX > 16) {
				graphics.blitSprite(JOIN_HIGHLIGHTED_SPRITE, left, top, 32, 32);
			} else {
				graphics.blitSprite(JOIN_SPRITE, left, top, 32, 32);
			}
		}

		// Saves this frame's left edge for mouseClicked, which gets no row position of its own.
		setRowleft(left);
	}


	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button == 0) {
			// Hit-tests the icon's right half using the recorded left edge. For
			// example, with rowleft 20, mouseX 40 gives 20, which falls in (16, 32] and joins.
			double relativeX = mouseX - getRowleft();
			if (relativeX <= 32.0 && relativeX > 16.0) {
				join();
				return true;
			}
			// Outside the join area, a second left click within 250 ms joins. Example: clicks at
			// 1000 and 1200 ms are 200 ms apart and join. The time is recorded either way.
			long now = Util.getMillis();
			if (now - lastClickTime < 250L) {
				join();
			}
			lastClickTime = now;
		}
		return true;
	}

	public void join() {
		// Joining runs the handler's fastest-server search rather than connecting to the
		// ServerData shown in this row.
		FastConnectHandler.findFastestServerAndConnect(parent);
	}

	public ServerData getServerData() {
		return serverData;
	}

	@Override
	public Component getNarration() {
		// The narration uses a fixed name, the same one the constructor assigns.
		return Component.translatable("narrator.select", "Brassworks SMP");
	}
}
