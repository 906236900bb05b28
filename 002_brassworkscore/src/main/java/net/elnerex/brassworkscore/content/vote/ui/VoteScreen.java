/*
 * Client-side container screen that lists three vote sites, each with a button, a label and a
 * reward icon, plus an "Open All" button and a close button. It draws them over a fixed 111x123
 * texture. On every frame, render calls updateButtonStates, which reads per-site cooldowns from
 * ClientVoteData. It uses them to enable or disable the buttons, recolour the labels, swap each
 * reward icon for an empty stack and rewrite the tooltips. Clicking a site or open-all button
 * sends a UiButtonMessage to the server with the button ID (1–3 per site, 4 for all) and the
 * player's block coordinates. init must build every widget before updateButtonStates runs, because
 * that method reads the buttons and labels directly.
 */
package net.elnerex.brassworkscore.content.vote.ui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;
import com.simibubi.create.foundation.gui.widget.Label;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.PacketDistributor;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.content.vote.packet.UiButtonMessage;
import net.elnerex.brassworkscore.foundation.gui.BrassworksGuiTextures;
import net.elnerex.brassworkscore.foundation.gui.widget.BrassIconButton;
import net.elnerex.brassworkscore.foundation.menu.VoteMenu;
import net.elnerex.brassworksmissions.client.gui.MissionUIHelper;
import net.elnerex.brassworksmissions.client.gui.UiScreenRenderHelper;

@OnlyIn(Dist.CLIENT)
public class VoteScreen extends AbstractContainerScreen<VoteMenu> {
    private static final ResourceLocation VOTE_UI_TEXTURE = Brassworkscore
            .asResource("textures/gui/vote.png");

    private static final int AVAILABLE_TITLE_COLOR = 0xFFFFFF;

    private final Player player;

    /**
     * Two spur coins shown beside any site that is off cooldown; this one instance is assigned to
     * every ready slot.
     */
    private static final ItemStack DEFAULT_REWARD_STACK = new ItemStack(
            NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2
    );
    /**
     * Empty air stack shown for a site on cooldown; renderTooltipIfHovered compares against it
     * with equals to skip the item tooltip.
     */
    private static final ItemStack VOTED_REWARD_STACK = new ItemStack(
            Items.AIR, 1
    );

    private Label titleLabel, site1Label, site2Label, site3Label, openAllLabel;

    private BrassIconButton voteButton1, voteButton2, voteButton3, openAllButton;

    /**
     * These starting stacks are replaced by updateButtonStates at the end of init, before the
     * first frame is drawn.
     */
    private ItemStack item1 = new ItemStack(NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2);
    private ItemStack item2 = new ItemStack(NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2);
    private ItemStack item3 = new ItemStack(NumismaticsItems.getCoin(Coin.SPUR).asItem(), 2);

    /**
     * The image size matches the texture size used by the blit in renderBg, and super.init uses it
     * to centre leftPos and topPos.
     */
    public VoteScreen(VoteMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.player = inv.player;
        this.imageWidth = 111;
        this.imageHeight = 123;
    }

    @Override
    protected void init() {
        super.init();

        int left = leftPos;
        int top = topPos;

        // === Labels ===
        titleLabel = new Label(left + imageWidth / 2 - 32, top + 4, Component.literal("Vote"));
        titleLabel.colored(0x53214E);
        titleLabel.text = Component.literal("BrassVotes");

        // Site labels sit at x 40 on rows 28, 50 and 72. That is five pixels below the matching
        // buttons at y 23, 45 and 67 and to the right of their left edge at x 31.
        int labelPosx = 40;
        int labelPosy = 28;
        int labelOffsety = 22;

        site1Label = new Label(left + labelPosx, top + labelPosy + (labelOffsety * 0), Component.literal(""));
        site1Label.text = Component.literal("Website 1");
        site1Label.withShadow();

        site2Label = new Label(left + labelPosx, top + labelPosy + (labelOffsety * 1), Component.literal("Vote Site 2"));
        site2Label.text = Component.literal("Website 2");
        site2Label.withShadow();

        site3Label = new Label(left + labelPosx, top + labelPosy + (labelOffsety * 2), Component.literal("Vote Site 3"));
        site3Label.text = Component.literal("Website 3");
        site3Label.withShadow();

        openAllLabel = new Label(left + 18, top + 104, Component.literal("Open All Sites"));
        openAllLabel.text = Component.literal("Open All");
        openAllLabel.withShadow();

        // === Buttons ===
        voteButton1 = addVoteIcons(left, top, 1, "Open Vote Site 1");
        voteButton2 = addVoteIcons(left, top, 2, "Open Vote Site 2");
        voteButton3 = addVoteIcons(left, top, 3, "Open Vote Site 3");

        // Texture order is normal, pressed, hovered, disabled; addVoteIcons passes its site
        // textures in the same order.
        BrassworksGuiTextures[] openAllTextures = {
                BrassworksGuiTextures.OPEN_ALL_BUTTON,
                BrassworksGuiTextures.OPEN_ALL_BUTTON_DOWN,
                BrassworksGuiTextures.OPEN_ALL_BUTTON_HOVER,
                BrassworksGuiTextures.OPEN_ALL_BUTTON_DISABLED
        };

        // ID 4 asks the server for all sites at once, while 1–3 address a single site.
        openAllButton = new BrassIconButton(left + 8, top + 99, 62, 18, AllIcons.I_NONE, openAllTextures) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                openAllVoteSites(4, player);
            }
        };
        openAllButton.setToolTip(Component.literal("Open All Vote Sites"));
        addRenderableWidget(openAllButton);

        IconButton closeButton = new IconButton(left + 78, top + 99, AllIcons.I_CONFIRM) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                // Closing through the client player closes the container menu this screen belongs
                // to.
                minecraft.player.closeContainer();
            }
        };
        closeButton.setToolTip(Component.literal("Close"));
        addRenderableWidget(closeButton);

        // === Add Labels ===
        addRenderableWidget(titleLabel);
        addRenderableWidget(site1Label);
        addRenderableWidget(site2Label);
        addRenderableWidget(site3Label);
        addRenderableWidget(openAllLabel);

        // Runs after all widgets exist, so the first frame already shows the current cooldown
        // state.
        updateButtonStates();
    }

    /**
     * Used by both the single-site and open-all buttons. The coordinates are cast to int, which
     * truncates toward zero, so x = -3.7 is sent as -3; the last field is always 0.
     */
    public static void openAllVoteSites(int buttonID, Player player) {
        PacketDistributor.sendToServer(new UiButtonMessage(buttonID, (int) player.getX(), (int) player.getY(), (int) player.getZ(), 0));
    }

    private BrassIconButton addVoteIcons(int left, int top, int buttonID, String text) {
        BrassworksGuiTextures[] siteTextures = {
                BrassworksGuiTextures.SITE_BUTTON,
                BrassworksGuiTextures.SITE_BUTTON_DOWN,
                BrassworksGuiTextures.SITE_BUTTON_HOVER,
                BrassworksGuiTextures.SITE_BUTTON_DISABLED
        };
        // Vertical slot from the ID: 1 gives top+23, 2 gives top+45, 3 gives top+67, 22 pixels
        // apart.
        BrassIconButton voteButton = new BrassIconButton(left + 31, top + (22 * (buttonID - 1)) + 23, 62, 18, AllIcons.I_NONE, siteTextures) {
            @Override
            public void onClick(double mouseX, double mouseY) {
                openAllVoteSites(buttonID, player);
            }
        };
        // Set a default tooltip; will be updated in updateButtonStates
        voteButton.setToolTip(Component.literal(text).withColor(0xFFFFFF));
        addRenderableWidget(voteButton);
        return voteButton;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The player model is drawn first, up and to the left of the panel, so the panel and
        // widgets paint over any overlap.
        UiScreenRenderHelper.renderPlayerModel(graphics, mouseX, mouseY, player, leftPos - 98, topPos - 57, partialTicks);
        super.render(graphics, mouseX, mouseY, partialTicks);
        renderTooltip(graphics, mouseX, mouseY);

        // Rerunning this on every frame keeps the countdown text live. Because it follows
        // super.render, button changes made here appear on the next frame.
        updateButtonStates(); // Dynamically update button states, tooltips, and label colors

        // Reward icons sit at x 11 on rows 24, 46 and 68, using the same 22-pixel step as the
        // buttons.
        int ItemPosx = 11;
        int ItemPosy = 24;
        int ItemOffsety = 22;

        renderFakeItem(graphics, item1, leftPos + ItemPosx, topPos + ItemPosy + (ItemOffsety * 0));
        renderFakeItem(graphics, item2, leftPos + ItemPosx, topPos + ItemPosy + (ItemOffsety * 1));
        renderFakeItem(graphics, item3, leftPos + ItemPosx, topPos + ItemPosy + (ItemOffsety * 2));

        // The hover box starts one pixel up and left of the icon; see renderTooltipIfHovered for
        // its size.
        renderTooltipIfHovered(graphics, item1, mouseX, mouseY, leftPos + ItemPosx - 1, topPos + ItemPosy + (ItemOffsety * 0) - 1);
        renderTooltipIfHovered(graphics, item2, mouseX, mouseY, leftPos + ItemPosx - 1, topPos + ItemPosy + (ItemOffsety * 1) - 1);
        renderTooltipIfHovered(graphics, item3, mouseX, mouseY, leftPos + ItemPosx - 1, topPos + ItemPosy + (ItemOffsety * 2) - 1);

        // Render tooltips for individual site buttons
        if (voteButton1 != null && voteButton1.isHovered()) {
            List<Component> tooltip = voteButton1.getToolTip();
            if (!tooltip.isEmpty()) graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
        if (voteButton2 != null && voteButton2.isHovered()) {
            List<Component> tooltip = voteButton2.getToolTip();
            if (!tooltip.isEmpty()) graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
        if (voteButton3 != null && voteButton3.isHovered()) {
            List<Component> tooltip = voteButton3.getToolTip();
            if (!tooltip.isEmpty()) graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }

        // Render tooltip for "Open All" button
        if (openAllButton != null && openAllButton.isHovered()) {
            List<Component> tooltip = openAllButton.getToolTip();
            if (!tooltip.isEmpty()) graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
    }

    /**
     * A label turns the completed colour while its site has time left, and white once the cooldown
     * reaches 0.
     */
    private void updateLabelColor(Label label, long cooldown) {
        if (label == null) return;
        if (cooldown > 0) {
            label.colored(MissionUIHelper.COMPLETED_TITLE_COLOR);
        } else {
            label.colored(AVAILABLE_TITLE_COLOR);
        }
    }

    private void renderTooltipIfHovered(GuiGraphics graphics, ItemStack item, int mouseX, int mouseY, int x, int y) {
        int size = 17;
        // Both bounds are inclusive, so the box covers 18 pixels per side, from x to x+17.
        if (mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size) {
            if (!item.equals(VOTED_REWARD_STACK))
                graphics.renderTooltip(font, item, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Source and texture size both equal the image size, so the whole texture is drawn 1:1
        // from its top-left corner.
        graphics.blit(VOTE_UI_TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, imageWidth, imageHeight);
        RenderSystem.disableBlend();
    }

    /**
     * Leaving this empty stops the default title and inventory captions from being drawn over the
     * custom labels.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Intentionally empty. Labels are added as renderable widgets in init().
    }

    /**
     * Decorations add the stack count, so the default reward shows a "2".
     */
    private void renderFakeItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
        graphics.renderFakeItem(stack, x, y);
        graphics.renderItemDecorations(font, stack, x, y, null);
    }

    /**
     * Central method to update button states, tooltips, and label colors based on cooldowns.
     * This method is called repeatedly by the render method.
     */
    private void updateButtonStates() {
        // Each call reads the current system time, so a value greater than 0 means the 24-hour
        // window from that site's vote has not yet passed.
        long cooldown1 = ClientVoteData.getCooldown(1);
        long cooldown2 = ClientVoteData.getCooldown(2);
        long cooldown3 = ClientVoteData.getCooldown(3);

        updateButton(voteButton1, cooldown1, "Open Vote Site 1");
        updateButton(voteButton2, cooldown2, "Open Vote Site 2");
        updateButton(voteButton3, cooldown3, "Open Vote Site 3");

        // Update the colors of the site labels
        updateLabelColor(site1Label, cooldown1);
        updateLabelColor(site2Label, cooldown2);
        updateLabelColor(site3Label, cooldown3);

        // Swapping to the air stack hides both the icon and its tooltip while a site is on
        // cooldown.
        item1 = (cooldown1 > 0) ? VOTED_REWARD_STACK : DEFAULT_REWARD_STACK;
        item2 = (cooldown2 > 0) ? VOTED_REWARD_STACK : DEFAULT_REWARD_STACK;
        item3 = (cooldown3 > 0) ? VOTED_REWARD_STACK : DEFAULT_REWARD_STACK;

        // Update "Open All" button
        if (cooldown1 > 0 && cooldown2 > 0 && cooldown3 > 0) {
            openAllButton.active = false;
            openAllButton.setToolTip(Component.literal("All sites are on cooldown.").withColor(MissionUIHelper.COMPLETED_TITLE_COLOR));
        } else {
            openAllButton.active = true;
            openAllButton.setToolTip(Component.literal("Open All Vote Sites").withColor(0xFFFFFF));
        }

        // Update "Open All" label color
        if (!voteButton1.active && !voteButton2.active && !voteButton3.active) {
            openAllLabel.colored(MissionUIHelper.COMPLETED_TITLE_COLOR); // Use the constant here
        } else {
            openAllLabel.colored(AVAILABLE_TITLE_COLOR);
        }
    }

    /**
     * Helper method to update a single button's state and tooltip.
     */
    private void updateButton(BrassIconButton button, long cooldown, String defaultTooltip) {
        // The ready branch also forces openAllButton active and resets its tooltip.
        // updateButtonStates overwrites both right afterwards, so its all-sites rule decides the
        // final state. openAllButton is used here without a null check, so this must run only
        // after init has created it.
        if (button == null) return;
        if (cooldown > 0) {
            button.active = false;
            // The tooltip shows the time left, for example 19,931,000 ms is shown as "5h 32m 11s".
            button.setToolTip(Component.literal("Next vote in: " + ClientVoteData.formatCooldown(cooldown)).withColor(MissionUIHelper.COMPLETED_TITLE_COLOR));
            if (openAllLabel != null) {
                // Use the constant here as well
                openAllLabel.colored(MissionUIHelper.COMPLETED_TITLE_COLOR);
            }
        } else {
            button.active = true;
            openAllButton.active = true; // If one is active, the global button should be active
            openAllButton.setToolTip(Component.literal("Open All Vote Sites"));
            button.setToolTip(Component.literal(defaultTooltip).withColor(0xFFFFFF));
            if (openAllLabel != null) {
                openAllLabel.colored(AVAILABLE_TITLE_COLOR);
            }
        }
    }
}
