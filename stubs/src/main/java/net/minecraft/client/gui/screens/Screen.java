// Stand-in for Minecraft's Screen: only the members this project calls.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen: its widgets are added by {@link #init()}, which {@link Minecraft#setScreen} runs
 * through {@link #init(Minecraft, int, int)}. Input goes to the widgets; nothing is drawn.
 */
public abstract class Screen implements Renderable, GuiEventListener {
    protected static final PanoramaRenderer PANORAMA = new PanoramaRenderer();
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    protected final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called by {@link Minecraft#setScreen}: keeps the client and size, then builds the widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
        } else {
            rebuildWidgets();
        }
        initialized = true;
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        clearWidgets();
        this.focused = null;
        init();
    }

    public void resize(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    public void added() {
    }

    public void removed() {
    }

    public void tick() {
    }

    protected <T extends GuiEventListener & Renderable> T addRenderableWidget(T widget) {
        this.renderables.add(widget);
        this.children.add(widget);
        return widget;
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        this.renderables.add(renderable);
        return renderable;
    }

    protected <T extends GuiEventListener> T addWidget(T listener) {
        this.children.add(listener);
        return listener;
    }

    protected void removeWidget(GuiEventListener listener) {
        this.renderables.remove(listener);
        this.children.remove(listener);
        if (this.focused == listener) this.focused = null;
    }

    protected void clearWidgets() {
        this.renderables.clear();
        this.children.clear();
        this.focused = null;
    }

    public List<? extends GuiEventListener> children() {
        return children;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (Renderable renderable : renderables) {
            renderable.render(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Draws nothing here; Minecraft's screen paints a background behind its widgets.
     */
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void renderTransparentBackground(GuiGraphics graphics) {
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    /** Closes this screen: back to no screen, as the real one does. */
    public void onClose() {
        this.minecraft.setScreen(null);
    }

    public GuiEventListener getFocused() {
        return focused;
    }

    public void setFocused(GuiEventListener listener) {
        if (this.focused != null && this.focused != listener) this.focused.setFocused(false);
        if (listener != null) listener.setFocused(true);
        this.focused = listener;
    }

    @Override
    public void setFocused(boolean focused) {
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Goes to the focused widget here; Minecraft's screen sends the release to the child under
        // the mouse.
        return focused != null && focused.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Forwarded for any button, pressed or not; Minecraft's screen forwards only a left-button
        // drag that began with a click on a child.
        return focused != null && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }

    /** Escape closes the screen when it allows it; other keys go to the focused widget. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Tab and arrow keys don't move focus here as they do in Minecraft's screen.
        if (keyCode == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    /** What clicking a styled piece of text does: open a link, run or suggest a command, copy, open a file. */
    public boolean handleComponentClicked(Style style) {
        if (style == null) return false;
        ClickEvent event = style.getClickEvent();
        if (event == null) return false;
        String value = event.getValue();
        switch (event.getAction()) {
            case OPEN_URL -> {
                Screen back = this;
                minecraft.setScreen(new ConfirmLinkScreen(open -> {
                    if (open) Util.getPlatform().openUri(value);
                    minecraft.setScreen(back);
                }, value, true));
            }
            case OPEN_FILE -> Util.getPlatform().openUri(new File(value).toURI().toString());
            case SUGGEST_COMMAND -> insertText(value, true);
            // A value without a leading slash runs too; Minecraft's screen runs only values
            // starting with "/".
            case RUN_COMMAND -> {
                String command = value.startsWith("/") ? value.substring(1) : value;
                if (minecraft.player != null) minecraft.player.connection.sendCommand(command);
            }
            case COPY_TO_CLIPBOARD -> minecraft.keyboardHandler.setClipboard(value);
            default -> { return false; }
        }
        return true;
    }

    protected void insertText(String text, boolean overwrite) {
    }

    public static boolean hasShiftDown() {
        // Asks about window handle 0 rather than the game window's handle, which Minecraft's
        // method passes.
        return InputConstants.isKeyDown(0L, 340) || InputConstants.isKeyDown(0L, 344);
    }

    public static boolean hasControlDown() {
        // Checks Control even on macOS, where Minecraft's method checks the Command keys.
        return InputConstants.isKeyDown(0L, 341) || InputConstants.isKeyDown(0L, 345);
    }
}
