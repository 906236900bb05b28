package net.elnerex.brassworkscore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.createmod.catnip.config.ui.BaseConfigScreen;
import net.elnerex.brassworkscore.content.tutorial.TutorialScreen;
import net.elnerex.brassworkscore.foundation.markdown.render.SyntaxHighlighter;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

/** The client side of the mod's construction (BrassworksCoreClient.onCtorClient). */
class BrassworksCoreClientTest extends HostTest {

    @Test
    void clientSetupGivesConfigScreenClientConfigHighlighterAndTutorialCommand() throws Exception {
        ModContainer mod = ModList.get().getModContainerById(Brassworkscore.MODID).orElseThrow();
        host.client.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        assertEquals(Brassworkscore.MODID, assertInstanceOf(BaseConfigScreen.class, host.client.screen).getModID());
        assertTrue(Files.readString(host.gameDir.resolve("config/brassworkscore/brassworkscore-client.toml")).contains("tooltipTheme = \"BRASSWORKS\""));

        List<Component> lines = SyntaxHighlighter.highlight("Java", "int n = 42; // why\nreturn \"s\";");
        assertEquals(List.of("int", " n = ", "42", "; ", "// why"), lines.get(0).getSiblings().stream().map(Component::getString).toList());
        assertEquals(List.of(0x569CD6, 0xD4D4D4, 0xB5CEA8, 0xD4D4D4, 0x6A9955),
                lines.get(0).getSiblings().stream().map(c -> c.getStyle().getColor().getValue()).toList());
        assertEquals(0xCE9178, lines.get(1).getSiblings().get(2).getStyle().getColor().getValue());
        assertEquals(1, SyntaxHighlighter.highlight("cobol", "MOVE A").size());

        type("/tutorial");
        assertInstanceOf(TutorialScreen.class, host.client.screen);
        host.client.setScreen(null);
    }

    @Test
    void roundedBoxAndOutlineShadersLoadFromTheClientResourcesAndDraw() {
        List<RenderType> drawn = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(host.client, new MultiBufferSource.BufferSource() {
            @Override
            public VertexConsumer getBuffer(RenderType renderType) {
                drawn.add(renderType);
                return super.getBuffer(renderType);
            }
        });
        byte corners = BrassShaders.bitMask(true, false, true, false);
        BrassShaders.drawRoundedBox(graphics, 10, 5, 60, 25, 0x8C000000, corners);
        BrassShaders.drawRoundedOutline(graphics, 10, 5, 60, 25, 0xFFFFFFFF, corners);
        // Each draws only once its shader loaded (program JSON, sources) with the BoxSize and BitMask uniforms.
        assertEquals(List.of(BrassShaders.ROUNDED_BOX, BrassShaders.ROUNDED_OUTLINE), drawn);
    }
}
