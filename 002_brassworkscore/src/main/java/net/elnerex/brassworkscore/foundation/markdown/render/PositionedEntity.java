package net.elnerex.brassworkscore.foundation.markdown.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

/**
 * A living entity that turns to follow the mouse, as in the inventory, fitted into its box. The
 * entity is created on first draw, once a level exists. x is mutable so RenderBlock can shift it
 * when it centers a line that holds only objects.
 */
public class PositionedEntity implements PositionedElement {
    public final ResourceLocation id;
    public int x;
    public final int y;
    public final int width;
    public final int height;
    public final String tooltip;

    /**
     * Created on first draw. It is replaced when the client level changes.
     */
    private Entity entity;

    public PositionedEntity(ResourceLocation id, int x, int y, int width, int height, String tooltip) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.tooltip = tooltip;
    }

    @Override
    public void render(GuiGraphics g, int blockX, int blockY, float scale, Font font, int mouseX, int mouseY) {
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        int drawW = (int)(this.width * scale);
        int drawH = (int)(this.height * scale);

        // Same inclusive hover bounds as PositionedItem.
        if (mouseX >= drawX && mouseX <= drawX + drawW && mouseY >= drawY && mouseY <= drawY + drawH) {
            byte allCorners = BrassShaders.bitMask(true, true, true, true);
            BrassShaders.drawRoundedBox(g, drawX - 1, drawY - 1, drawX + drawW + 1, drawY + drawH + 1, 0x40FFFFFF, allCorners);
        }

        LivingEntity living = getEntity();
        // Entities that are not living, and any entity while no level is loaded, draw nothing.
        if (living == null)
            return;

        // Pixels per block, so the larger of the entity's height and width takes 80% of the box.
        float size = Math.max(living.getBbHeight(), living.getBbWidth());
        // Example: a 40 by 40 box and an entity 1.8 tall give 40 * 0.8 / 1.8 = 17.7, truncated to
        // 17. The floor of 1 keeps very large entities visible.
        int entityScale = Math.max(1, (int)(Math.min(drawW, drawH) * 0.8f / size));
        InventoryScreen.renderEntityInInventoryFollowsMouse(g, drawX, drawY, drawX + drawW, drawY + drawH,
                entityScale, 0.0625f, mouseX, mouseY, living);
    }

    private LivingEntity getEntity() {
        var level = Minecraft.getInstance().level;
        if (level == null)
            return null;
        // A new level (after rejoining) gets a new entity.
        if (this.entity == null || this.entity.level() != level)
            this.entity = BuiltInRegistries.ENTITY_TYPE.get(this.id).create(level);
        return this.entity instanceof LivingEntity living ? living : null;
    }

    @Override
    public Style getHoveredStyle(int mx, int my, int bx, int by, float s) {
        return null;
    }

    @Override
    public Component getTooltip(int mouseX, int mouseY, int blockX, int blockY, float scale) {
        // A null or empty tooltip turns the tooltip off entirely, even while the entity is hovered.
        if (this.tooltip == null || this.tooltip.isEmpty())
            return null;

        // These are the same inclusive bounds as in render, so the tooltip appears exactly where
        // the highlight does.
        int drawX = blockX + (int)(this.x * scale);
        int drawY = blockY + (int)(this.y * scale);
        if (mouseX >= drawX && mouseX <= drawX + (int)(this.width * scale) && mouseY >= drawY && mouseY <= drawY + (int)(this.height * scale)) {
            return Component.literal(this.tooltip);
        }
        return null;
    }
}
