/*
 * Shows a full-screen tutorial with three stages: a welcome page, chapter pages indexed in order
 * through the chapter enum, and a finished page. The page and chapterIndex fields hold all
 * navigation state. Every button handler changes them and then calls rebuild, which reruns init so
 * the buttons match the new stage. render switches on the same page field, draws the background,
 * panel and text, and then draws the widgets on top. Skip and Close write the seen marker before
 * closing, but Escape and the link buttons do not.
 */
package net.elnerex.brassworkscore.content.tutorial;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.content.font.BrassworksGlyphs;
import net.elnerex.brassworkscore.content.titlescreen.BackgroundRenderer;
import net.elnerex.brassworkscore.foundation.gui.widget.ComplexBoxButton;

import org.jetbrains.annotations.NotNull;

public class TutorialScreen
        extends Screen {

    /**
     * Colors are ARGB, and the high byte is alpha: 0xB0 makes the panel fill partly see-through,
     * while the text colors use 0xFF and are fully opaque.
     */
    private final int boxBgColor = 0xB0000000, buttonBgColor = 0xCC171717, contentColor = 0xFFFFFFFF, mutedColor = 0xFFD0D0D0, accentColor = 0xFFFFD36A, commandColor = 0xFFFFE6A3, warningColor = 0xFFFFA0A0;

    private static final String KO_FI_URL = "https://donate.example/";

    /**
     * init and render both switch on this value, so any new stage needs a case in each.
     */
    private enum TutorialPage {
        WELCOME, CHAPTER, FINISHED
    }

    /**
     * Chapters are shown in declaration order. chapterIndex indexes values(), and the step counter
     * and the Next/Finish choice use values().length, so adding or reordering constants changes
     * the flow without other edits.
     */
    private enum TutorialChapter {
        BASICS(
                "The Server",
                "A survival world built around creativity and automation",
                List.of(
                        "Brassworks is a Create-focused SMP.",
                        "Build factories, trains, shops or large bases.",
                        "Play solo, with friends, or join community projects.",
                        "There is no single correct way to progress."
                ),
                "Start Simple",
                "Explore, gather resources and find a place to settle."
        ),

        /**
         * Every line here starts with ">", so renderChapter draws it in commandColor with the
         * marker removed.
         */
        IMPORTANT_COMMANDS(
                "Important Commands",
                "Small commands that are useful from the beginning",
                List.of(
                        "> /stuck - Teleports you if you are trapped in a claim.",
                        "> /vote - Vote for the server and earn spurs.",
                        "> /wordle - Play the daily wordle for spurs.",
                        "> /tutorial - Opens this guide again later."
                ),
                "Need More?",
                "The Discord contains many guides and other info."
        ),

        CREATE_FEATURES(
                "Create Features",
                "Automation, movement and production are core to Brassworks",
                List.of(
                        "Use Create machines to process resources.",
                        "Build trains to connect bases and shops.",
                        "Automate farms, factories and production lines.",
                        "Many popular Create addons are included."
                ),
                "Examples",
                "Steam n' Rails, Deco, Copycats and more are available."
        ),

        CUSTOM_CONTENT(
                "Custom Content",
                "Brassworks includes systems made specifically for this SMP",
                List.of(
                        "Create: Tradeworks powers trading and economy.",
                        "Create: Repackaged expands frogport transport.",
                        "Fluid and energy transport can be automated further.",
                        "There are over 80 custom recipes 100 balance changes."
                ),
                "Experiment",
                "Some progression may differ from other Create servers."
        ),

        SPURS(
                "Spurs",
                "The server currency used for trading",
                List.of(
                        "Spurs are used to buy and sell items.",
                        "Earn them from voting, wordle and missions.",
                        "Spend them in player shops around the server.",
                        "A strong economy depends on active players."
                ),
                "Economy Tip",
                "Useful items, materials and components often sell well."
        ),

        BANKING(
                "Banking",
                "Store your money safely and access it anywhere",
                List.of(
                        "Banks store your spurs safely.",
                        "They work similarly to an ender chest.",
                        "Spurs placed in one bank are available in others.",
                        "Bank cards can allow shared access."
                ),
                "Be Careful",
                "Only link bank cards with players you trust."
        ),

        MISSIONS(
                "Daily Missions",
                "A consistent way to earn spurs while playing",
                List.of(
                        "> H - Opens the mission menu.",
                        "You receive 6 random missions each 3 days.",
                        "Missions vary in difficulty and reward.",
                        "Many tasks match normal gameplay."
                ),
                "Example",
                "Travel, craft, process or collect items for rewards."
        ),

        MARKETPLACE(
                "Shops & Marketplace",
                "Find and trade items with other players",
                List.of(
                        "> I - Opens the marketplace menu.",
                        "Browse items sold by other players.",
                        "See shop locations and compare prices.",
                        "All shops listed are located in the spawn district."
                ),
                "Tip",
                "If nobody sells an item, consider selling it yourself."
        ),

        LEADERBOARD(
                "Leaderboard",
                "Track progress, stats and friendly competition",
                List.of(
                        "> J - Opens the leaderboard.",
                        "Compare spurs, deaths, playtime and more.",
                        "Use it for goals, competition or curiosity.",
                        "Stats are meant to be fun, not pressure."
                ),
                "Progress",
                "Set your own goals and play at your own pace."
        ),

        PARTIESANDCLAIMS(
                "Claims & Parties",
                "Protect your land and manage access with others",
                List.of(
                        "> /claims [sub-commands] - Manage your claims.",
                        "> /party [sub-commands] - Manage your party.",
                        "> ' - Opens the OPAC menu.",
                        "Use M to open the map and claim chunks."
                ),
                "Important",
                "Only give access to players you trust."
        ),

        COMMUNITY(
                "Community",
                "Brassworks works best when players help each other",
                List.of(
                        "Ask questions in chat if you need help.",
                        "Use worker-help-worker in the Discord.",
                        "Experienced players are encouraged to help newer ones.",
                        "Respectful communication keeps the server enjoyable."
                ),
                "Disputes",
                "Try to resolve issues calmly before staff steps in."
        ),

        EVENTS_AND_GOALS(
                "Events & Goals",
                "There is always something to work towards",
                List.of(
                        "Community events are organized by staff.",
                        "Winners may receive titles and bragging rights.",
                        "Mini events can appear during holidays.",
                        "Large server projects help connect everyone."
                ),
                "Example",
                "Server-wide rail lines are great long-term projects."
        );

        final String title;
        final String subtitle;
        /**
         * Lines are drawn 13 pixels apart starting at offset 58, so five fit: a sixth would land
         * at offset 123, against the tip title at 124.
         */
        final List<String> lines;
        final String tipTitle;
        final String tipText;

        TutorialChapter(
                String title,
                String subtitle,
                List<String> lines,
                String tipTitle,
                String tipText
        ) {
            this.title = title;
            this.subtitle = subtitle;
            // The given list is copied into a new ArrayList before being stored.
            this.lines = new ArrayList<>(
                    lines
            );
            this.tipTitle = tipTitle;
            this.tipText = tipText;
        }
    }

    /**
     * A pixel-space glyph string that centerText repeats to pad button labels.
     */
    private final String s = BrassworksGlyphs.PIXEL_SPACE.getAsString();
    /**
     * Each new screen starts on the welcome page with chapter 0, so a screen opened by the command
     * or at login begins from the start.
     */
    private TutorialPage page = TutorialPage.WELCOME;
    private int chapterIndex = 0;

    public TutorialScreen() {
        super(Component.literal("Tutorial"));
    }

    @Override
    protected void init() {
        // init can run more than once for the same screen, so the old buttons are removed before
        // new ones are added.
        this.clearWidgets();

        switch (page) {
            case WELCOME -> initWelcome();
            case CHAPTER -> initChapter();
            case FINISHED -> initFinished();
        }
    }

    private void initWelcome() {
        int buttonWidth = 170, buttonHeight = 14, gap = 7;
        // The 170-wide column is centered, and 34 below the middle puts the two buttons under the
        // welcome panel, whose bottom edge is at 20 below the middle.
        int x = this.width / 2 - buttonWidth / 2;
        int y = this.height / 2 + 34;

        addButton(x, y, buttonWidth, "Start Tutorial", b -> {
            // Start always restarts from the first chapter, even if an earlier pass got further.
            chapterIndex = 0;
            page = TutorialPage.CHAPTER;
            rebuild();
        }, (byte) 15);

        addButton(x, y + buttonHeight + gap, buttonWidth, "Skip Tutorial", b -> {
            TutorialClientState.markSeen();
            onClose();
        }, (byte) 15);
    }

    private void initChapter() {
        int buttonWidth = 112, gap = 8;
        // Three 112-wide buttons with two 8-pixel gaps give 112*3 + 8*2 = 352, so the row starts
        // 176 left of center and the buttons sit at startX, startX+120 and startX+240.
        int totalWidth = buttonWidth * 3 + gap * 2;
        int startX = this.width / 2 - totalWidth / 2;
        int y = this.height / 2 + 88;
        addButton(startX, y, buttonWidth, "Back", b -> {
            // On the first chapter, Back returns to the welcome page instead of moving the index
            // below 0.
            if (chapterIndex > 0) chapterIndex--;
            else page = TutorialPage.WELCOME;
            rebuild();
        }, (byte) 9);

        addButton(startX + buttonWidth + gap, y, buttonWidth, "Skip Tutorial", b -> {
            TutorialClientState.markSeen();
            onClose();
        }, (byte) 15);

        // The label is fixed when the button is built: with 12 chapters, index 11 shows Finish and
        // its press moves to the finished page.
        addButton(startX + (buttonWidth + gap) * 2, y, buttonWidth, hasNextChapter() ? "Next" : "Finish", b -> {
            // Each branch must call rebuild, since the buttons and their labels only change when
            // init runs again.
            if (hasNextChapter()) {
                chapterIndex++;
                rebuild();
            } else {
                page = TutorialPage.FINISHED;
                rebuild();
            }
        }, (byte) 6);
    }

    private void initFinished() {
        int buttonWidth = 112, gap = 8;
        int totalWidth = buttonWidth * 3 + gap * 2;
        int startX = this.width / 2 - totalWidth / 2;
        int y = this.height / 2 + 70;

        // The two link buttons open a URI through the platform and leave the page and the seen
        // marker unchanged.
        addButton(startX, y, buttonWidth, "Discord", b -> Util.getPlatform().openUri("https://community.example/"), (byte) 9);

        addButton(startX + buttonWidth + gap, y, buttonWidth, "Ko-fi", b -> Util.getPlatform().openUri(KO_FI_URL), (byte) 0);

        addButton(startX + (buttonWidth + gap) * 2, y, buttonWidth, "Close", b -> {
            // Close is the finished page's only path that records the tutorial as seen.
            TutorialClientState.markSeen();
            onClose();
        }, (byte) 6);
    }

    private void addButton(int x, int y, int width, String text, Consumer<ComplexBoxButton> onPress, byte rounding) {
        // The label is padded to the button width by centerText before the button is created.
        this.addRenderableWidget(new ComplexBoxButton(x, y, centerText(text, width), this.font, buttonBgColor, contentColor, onPress)).setRounding(rounding);
    }

    // Pads the label on both sides with pixel-wide spaces so it sits centered in the button.
    private Component centerText(String text, int buttonWidth) {
        Component base = Component.literal(text);
        // For a 112-wide button and a 30-pixel label, diff is 82, giving 41 glyphs on each side.
        // An odd diff of 83 puts the extra glyph on the right, 41 and 42. A label wider than the
        // button gets no padding.
        int diff = buttonWidth - this.font.width(base);
        int left = Math.max(0, diff / 2);
        int right = Math.max(0, diff - left);
        return Component.literal(s.repeat(left)).append(base).append(Component.literal(s.repeat(right)));
    }

    private void rebuild() {
        // Clearing here and again inside init leaves no stale buttons whichever path triggers the
        // rebuild.
        this.clearWidgets();
        init();
    }

    private TutorialChapter currentChapter() {
        // The index stays in 0..length-1, because Next increments only while hasNextChapter holds
        // and Back decrements only above 0.
        return TutorialChapter.values()[chapterIndex];
    }

    private boolean hasNextChapter() {
        // With 12 chapters, this is true for indices 0 to 10.
        return chapterIndex < TutorialChapter.values().length - 1;
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first so that the panels and text drawn after it are not covered.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        switch (page) {
            case WELCOME -> renderWelcome(guiGraphics);
            case CHAPTER -> renderChapter(guiGraphics);
            case FINISHED -> renderFinished(guiGraphics);
        }

        // Widgets are drawn last so the buttons draw on top of the panels and text; the base render
        // is not used because it would draw the background again over the content.
        for (Renderable renderable : this.renderables) {
            renderable.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    private void renderWelcome(GuiGraphics g) {
        // The panel starts 18 above the heading and is 92 tall, so it ends 20 pixels below the
        // screen's middle.
        int cx = width / 2, y = height / 2 - 54;

        drawPanel(g, cx - 190, y - 18, 380, 92);

        g.drawCenteredString(font, "Welcome to Brassworks SMP", cx, y, accentColor);

        g.drawCenteredString(font, "A Create-focused survival server with economy, claims and community projects.", cx, y + 22, contentColor);

        g.drawCenteredString(font, "This short guide explains the essentials before you begin.", cx, y + 36, mutedColor);

        g.drawCenteredString(font, "You can reopen it later with /tutorial.", cx, y + 50, commandColor);
    }

    private void renderChapter(GuiGraphics g) {
        TutorialChapter chapter = currentChapter();

        int panelW = 370, panelH = 168;
        // The panel is padded by 10 on every side, so it covers 390 by 188 pixels around the 370
        // by 168 content area.
        int left = width / 2 - panelW / 2, top = height / 2 - 88;

        drawPanel(g, left - 10, top - 10, panelW + 20, panelH + 20);

        // For example, the first chapter reads "Step 1 / 12".
        g.drawString(font, "Step " + (chapterIndex + 1) + " / " + TutorialChapter.values().length, left, top, mutedColor);

        g.drawString(font, chapter.title, left, top + 18, accentColor);

        g.drawString(font, chapter.subtitle, left, top + 34, contentColor);

        int lineY = top + 58;

        for (String line : chapter.lines) {
            // Both helpers read the raw line, so the color is chosen from the marker before
            // cleanLine strips it.
            g.drawString(font, cleanLine(line), left, lineY, getLineColor(line));
            lineY += 13;
        }

        // The tip sits at a fixed offset whatever the number of lines, so chapters with more lines
        // can run into it.
        int tipY = top + 124;

        g.drawString(font, chapter.tipTitle, left, tipY, accentColor);
        g.drawString(font, chapter.tipText, left, tipY + 14, mutedColor);
    }

    private void renderFinished(GuiGraphics g) {
        int cx = width / 2, y = height / 2 - 72;

        drawPanel(g, cx - 195, y - 18, 390, 124);

        g.drawCenteredString(font, "Tutorial completed", cx, y, accentColor);

        g.drawCenteredString(font, "You know the essentials. Build, trade, automate and explore.", cx, y + 20, contentColor);

        g.drawCenteredString(font, "Want to see Brassworks in action? Check our Discord for streamers.", cx, y + 36, mutedColor);

        g.drawCenteredString(font, "Support Brassworks", cx, y + 58, accentColor);

        g.drawCenteredString(font, "Donators receive roles, creative access, plushies, a cape and more.", cx, y + 72, mutedColor);

        g.drawCenteredString(font, "Your support helps keep Brassworks running and improving.", cx, y + 86, commandColor);
    }

    // Lines starting with "!" are warnings, lines starting with ">" are commands or keybinds.
    private int getLineColor(String line) {
        // No line in the chapters above starts with "!", so the warning color is currently never
        // chosen.
        if (line.startsWith("!")) return warningColor;

        if (line.startsWith(">")) return commandColor;

        return mutedColor;
    }

    private String cleanLine(String line) {
        // For example, "> H - Opens the mission menu." becomes "H - Opens the mission menu.", with
        // trim removing the space after the marker.
        if (line.startsWith(">") || line.startsWith("!")) return line.substring(1).trim();

        return line;
    }

    private void drawPanel(GuiGraphics g, int x, int y, int width, int height) {
        // Fills a translucent box, then draws a faint light line along the top edge and a darker
        // line along the bottom edge, each one pixel tall.
        g.fill(x, y, x + width, y + height, boxBgColor);
        g.fill(x, y, x + width, y + 1, 0x55FFFFFF);
        g.fill(x, y + height - 1, x + width, y + height, 0x66000000);
    }

    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Instead of the default screen background, this draws the shared background image and
        // then darkens the whole screen with a 0xAA black overlay.
        BackgroundRenderer.render(guiGraphics, width, height);
        guiGraphics.fill(0, 0, width, height, 0xAA000000);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape closes the screen without writing the seen marker, so the tutorial appears again
        // on the next server login.
        return true;
    }
}
