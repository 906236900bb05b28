/*
 * Full-screen scrollable page that renders markdown through MarkdownScrollWidget. init assembles
 * the markdown as Java strings, places one widget at the top-left corner sized to the whole
 * screen, and registers it so the base Screen draws it and forwards input to it. render paints the
 * background and then hands over to the base class. The only state is the widget field, which each
 * run of init replaces.
 */
package net.elnerex.brassworkscore.content.wiki;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.elnerex.brassworkscore.foundation.markdown.MarkdownScrollWidget;

public class WikiScreen extends Screen {
    /**
     * Set only in init, so it is null until the screen has been initialised.
     */
    private MarkdownScrollWidget markdownWidget;

    public WikiScreen() {
        super(Component.literal("Brassworks Wiki"));
    }

    /**
     * Minecraft sets width and height before calling init and calls it again after a resize with
     * the old widgets removed, so the widget is rebuilt at the new size.
     */
    @Override
    protected void init() {
        super.init();

        // The widget covers the whole screen, with its origin at the top-left corner and the
        // screen's own size; a scaled screen of 427 by 240 gives a widget of 427 by 240.
        int widgetX = 0;
        int widgetY = 0;
        int widgetWidth = this.width;
        int widgetHeight = this.height;

        // Java text block: the common leading indentation is removed from every line, and the
        // content ends with a newline because the closing delimiter sits on its own line. Each \s
        // escape becomes one space that survives trailing-whitespace stripping, so a line such as
        // a feature bullet ends in two spaces, which in standard Markdown marks a hard line break.
        // Blank lines are kept and separate paragraphs. The fenced json sections are plain text to
        // Java and reach the widget unchanged.
        String markdownContent = """
                # Create: Brassworks Missions
                [![Modrinth](https://wsrv.nl/?url=https%3A%2F%2Fcdn.bypixel.dev%2Fraw%2F4dlsHJ.png&n=-1,12%)](https://modrinth.com/mod/create-brassworks-missions)[![Curseforge](https://i.ibb.co/F4MtFnv7/cozy-64h.png,12%)](https://www.curseforge.com/minecraft/mc-mods/create-brassworks-missions)[![Github](https://i.ibb.co/DPnZdBK5/41dfe80a399c0c8466f8cecc9f35048de5066e11-1.png,12%)](https://git.example/brassworks-team/Create-Brassworks-Missions)[![Discord](https://wsrv.nl/?url=https://cdn.jsdelivr.net/npm/@intergrav/devins-badges@3/assets/cozy/social/discord-plural_vector.svg&h=64,12%)](https://chat.example/invite/brassworks)
                
                **Create: Brassworks Missions** is an addon for [Create](https://modrinth.com/mod/create) that introduces a fully data-driven missions system for **Minecraft 1.21.1**. \s
                Originally made for the [**Brassworks SMP**](https://modrinth.com/modpack/brassworks-smp-modpack), but available for anyone to use.
                
                ## License
                
                This project is licensed under the [MIT License](./LICENSE).
                While credit is **not required**, giving **acknowledgment to example-dev** when forking or reusing parts of this project is always appreciated.
                Contributions, suggestions, and improvements are welcome, feel free to open a pull request or start a discussion!
                
                ## Features
                - Track missions directly on your HUD. \s
                - Clean, Create-style UI. \s
                - Open the missions menu with the default keybind **H**. \s
                - Administrator commands to manage player missions. \s
                - 24 unique mission types (with more planned). \s
                - Fully data-driven – add your own missions via datapacks. \s
                
                ![Showcase](https://github.com/user-attachments/assets/4ae53084-d48a-4847-81cf-da010cfdcfa6,40%)
                
                ## Custom Missions
                Custom missions are stored in datapacks. Place your mission definitions in:
                
                `data/brassworksmissions/missions/missions.json`
                
                An example datapack can be found here [Example Datapack](https://git.example/example-dev/Create-Brassworks-Missions/blob/master/brassworks_missions_example_datapack/brassworks_missions_example.zip), and a guide for the datapacks contents can be found below
                
                ### Example JSON
                `data/brassworksmissions/missions/missions.json`
                ```json
                {
                  "id": "brassworksmissions:crush_item",
                  "weight": 4.0,
                  "titles": [
                    "Ore Processor",
                    "Crushing it!",
                    "Wheel of Fortune"
                  ],
                  "requirement": {
                    "requirementType": "item",
                    "item": "create:crushed_raw_iron",
                    "minAmount": 128,
                    "maxAmount": 256
                  },
                  "reward": {
                    "minAmount": 8,
                    "maxAmount": 16
                  }
                }
                ```
                `data/brassworksmissions/missions/missions_reward.json`
                ```json
                {
                  "item": "numismatics:spur" //This can be any item, this dictates what the reward item for the missions will be
                }
                ```
                
                ## Notes
                - Works in both singleplayer and multiplayer. \s
                - Developed for the Brassworks SMP but free for use on any server or world. \s
                
                ## Contributing
                Localizations and pull requests are welcome! Feel free to open issues or PRs to help improve the project. \s
                
                ---
                """;

        // List.of builds an immutable list and rejects null elements; the parenthesised entries
        // near the end are ordinary string expressions with the same values as unwrapped ones.
        // Each element is one markdown line, and empty strings become blank lines once the list is
        // joined. The code samples are split across elements, so the opening fence with its
        // language tag, the code lines and the closing fence must stay in that order, each fence
        // as its own element, to rejoin as a standard fenced block.
        List<String> testContent = List.of(
                "# Brassworks Markdown Tutorial",
                "![Image](https://cdn.modrinth.com/data/cached_images/68e434c350da39566bac1255318a3120e5391039.png)",
                "---",

                "Welcome to the interactive guide for our custom markdown system!",
                "This document demonstrates all the text formatting features available.",
                "",


                "## 1. Basic Formatting",
                "You can use standard markdown syntax for emphasis:",
                "- Single asterisks are used for *italic text*.",
                "- Double asterisks are used for bold text.",
                "- Triple asterisks are used for *bold and italic text*.",
                "- Tildes let you write ~strikethrough text~.",
                "- Underscores let you write _underlined text_.",
                "",

                "## 2. Colors and Tooltips",
                "Make your text stand out with Minecraft formatting colors or hex codes:",
                "You can use named colors like {red}red text{} or hex codes like {#00ff00}green text{}.",
                "",

                "If you want to explain something, use the custom tooltip feature:",
                "Hover over this {Brass}(An alloy of copper and zinc!) to see the hidden tooltip popup.",
                "",

                "## 3. Blockquotes",
                "Use blockquotes to quote important characters, server rules, or lore:",
                "> \"The Brassworks factory must grow.\"",
                "> > \"Except on Tuesdays for scheduled maintenance.\"",
                "",

                "## 4. Keybindings",
                "Dynamically display player keybinds so your tutorials adapt to their settings:",
                "To open your inventory, press <keybind;key.inventory>.",
                "You can also attach a custom hover tooltip to keybinds: <keybind;key.sprint;Run really fast!>.",
                "",

                "## 5. Links",
                "Guide players to external web resources easily:",
                "Read our [Official Wiki](https://example.com/wiki|Click here to open our documentation!) for more information.",
                "",

                "## 6. Custom Glyphs",
                "Insert custom font icons right into your sentences:",
                "Don't forget to link your account to claim your :discord_tag: role!",
                "",

                "## 7. Images and Game Elements",
                "You can render actual game elements and images with scale percentages.",
                "For the best visual formatting, we keep these on their own lines.",
                "",

                "Here is an item from the game:",
                "@[Diamond Pickaxe](minecraft:diamond_pickaxe,15%)",
                "",

                "Here is a block from the game:",
                "#[Create Cogwheel](create:cogwheel,20%)",
                "",

                "Here is a living entity:",
                "$[Scary Creeper](minecraft:creeper,25%)",
                "",

                "And finally, a custom image texture:",
                "![Cool Banner](minecraft:textures/item/gold_ingot.png,50%)",
                "",

                "## 8. Code Blocks",
                "You can easily format text to look like code.",
                "If you only need a single word or phrase, use single backticks for `inline code` which wraps normally with the rest of your text.",
                "",
                "For larger segments of code, use triple backticks to create a dedicated code block:",

                "```java",
                "public void example() {",
                "    System.out.println(\"Hello Brassworks!\");",
                "}",
                "```",


                "```python",
                "# Calculate the factorial of a number",
                "def factorial(n):",
                "    if n == 0:",
                "        return 1",
                "    else:",
                "        return n * factorial(n - 1)",
                "",
                "print(\"Result: \", factorial(5))",
                "```",

                "Some text between the blocks...",

                "```javascript",
                "// A simple counter closure",
                "function createCounter() {",
                "    let count = 0;",
                "    const increment = 1.5;",
                "    ",
                "    return function() {",
                "        count += increment;",
                "        console.log(\"Current count: \" + count);",
                "        return count;",
                "    };",
                "}",
                "```",

                "More markdown text...",

                "```rust",
                "/* Main application entry point */",
                "fn main() {",
                "    let mut x = 10;",
                "    let y = 3.14;",
                "    ",
                "    if x > 5 {",
                "        println!(\"X is greater than 5!\");",
                "    } else {",
                "        return;",
                "    }",
                "}",
                "```",

                "Let's test JSON...",

                "```json",
                "{",
                "  \"mod_id\": \"brassworkscore\",",
                "  \"version\": \"1.0.0\",",
                "  \"author\": \"example-dev\",",
                "  \"is_active\": true,",
                "  \"load_priority\": 100",
                "}",
                "```",

                "And finally C++!",

                 ("```cpp"),
                ("#include <iostream>"),
                (""),
                ("class BrassworksEngine {"),
                ("public:"),
                ("    void start() {"),
                ("        int speed = 255;"),
                ("        std::cout << \"Engine starting at speed: \" << speed << std::endl;"),
                ("    }"),
                ("};"),
                ("```"),
                (""),
                ("## 8. Schematic Rendering"),
                ("![Schematic](https://createmod.com/api/files/schematics/89329a1f027f6b3/autocrafter.nbtleft,20%)"),
                (""),
                ("---"),
                ("### Conclusion"),
                ("You now know how to use all the features of the Brassworks markdown engine!"),
                ("## 9. Online Images"),
                ("You can now fetch images directly from the web with automatic local caching:"),
                ("![External Logo](https://cdn.modrinth.com/data/cached_images/c26b202aa26dd0f2ea9b55a2d843316d12d2657d.png,50%)"),
                ("![External Logo](https://cdn.modrinth.com/data/cached_images/ee95348e7ec0e3f6a76c8544f1bc7e5acf244ee3.png,50%)"),
                ("![External Logo](https://cdn.modrinth.com/data/cached_images/74b7dab448a68f37c4ac7f080f56819f982fa5dd.png,50%)"
                ));

        // String.join puts a newline between elements but not after the last one, so an extra
        // newline is appended before markdownContent. For the elements "# A", "" and "B" the
        // joined part is "# A\n\nB\n", followed by the text block. Without that separator the last
        // tutorial line would run into the first heading of markdownContent, and the heading
        // marker would no longer start a line.
        String fullMarkdown = String.join("\n", testContent) + "\n" + markdownContent;

        // The widget is built from markdownContent, the text block above, together with the
        // full-screen bounds computed earlier.
        this.markdownWidget = new MarkdownScrollWidget(widgetX, widgetY, widgetWidth, widgetHeight, markdownContent);
        // addRenderableWidget also registers the widget as a child, so the base Screen draws it,
        // routes mouse and key events such as scrolling to it, and removes it when the widgets are
        // cleared on resize.
        this.addRenderableWidget(markdownWidget);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first so that the widget, drawn afterwards by super.render,
        // appears on top of it.
        this.renderBackground(graphics, mouseX, mouseY, partialTicks);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }
}
