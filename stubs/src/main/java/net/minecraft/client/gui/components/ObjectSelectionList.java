// Stand-in for Minecraft's ObjectSelectionList: only the members this project calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.List;

/** A scrolling list of entries, one of which may be selected. */
public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public final List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected void clearEntries() {
        children.clear();
        selected = null;
    }

    public E getSelected() { return selected; }
    public void setSelected(E entry) { this.selected = entry; }

    protected int getRowTop(int index) {
        // No scroll offset or header is subtracted here, so rows never move; Minecraft's list
        // shifts them by its scroll amount.
        return getY() + 4 + index * itemHeight;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        int index = (int) ((mouseY - getY() - 4) / itemHeight);
        if (index < 0 || index >= children.size()) return false;
        E entry = children.get(index);
        setSelected(entry);
        return entry.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Rows span the whole width here, while Minecraft's list centres its rows at 220 wide by
        // default.
        int left = getX() + 2;
        int rowWidth = width - 4;
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            E entry = children.get(i);
            boolean hovered = mouseX >= left && mouseX < left + rowWidth && mouseY >= top && mouseY < top + itemHeight;
            entry.render(graphics, i, top, left, rowWidth, itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    /** One row of the list. */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract Component getNarration();

        @Override
        public void setFocused(boolean focused) {
        }

        @Override
        public boolean isFocused() {
            return false;
        }
    }
}
