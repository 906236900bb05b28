/*
 * Runs a painting upload through Immersive Paintings' own handler, then invokes the mixin's return
 * hook by reflection with the id the handler produced. The hook sends its request off the test
 * thread, so the test polls the web requests the host records until a moderation POST naming that
 * id turns up. It then checks the JSON fields, that the base64 image decodes back to the drawn
 * pixel, and that the x-api-key header carries the configured painting admin key. The upload must
 * happen before polling, since nothing is sent until the hook runs.
 */
package net.elnerex.brassworkscore.content.paintingmoderation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.network.payload.c2s.PaintingRegisterPayload;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.anticheat.AntiCheatConfig;
import net.elnerex.brassworkscore.mixin.immersivepaintings.PaintingRegisterPayloadMixin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import standin.StandInWebService;

/** H1: a painting uploaded through Immersive Paintings goes to the moderation service (PaintingRegisterPayloadMixin → hook). */
class PaintingModerationTest extends HostTest {

    /** The upload as Immersive Paintings handles it, with the mixin's injection at its RETURN. */
    private static ResourceLocation upload(Player player, BufferedImage image) throws Exception {
        Painting painting = new Painting("Sunset", player.getName().getString(), player.getUUID(), 2, 1, 32);
        ResourceLocation id = PaintingRegisterPayload.handle(player, image, painting);
        // The hook is a private static method, so it is looked up by name and exact parameter
        // types and invoked with a null receiver; renaming it or changing its signature makes
        // getDeclaredMethod throw NoSuchMethodException.
        Method hook = PaintingRegisterPayloadMixin.class.getDeclaredMethod("brassworks$afterPaintingRegister",
                Player.class, BufferedImage.class, Painting.class, CallbackInfoReturnable.class);
        hook.setAccessible(true);
        // The callback carries the handler's return value, as an injection at RETURN would see it;
        // "handle" is the method name and false marks it as not cancellable.
        hook.invoke(null, player, image, painting, new CallbackInfoReturnable<>("handle", false, id));
        return id;
    }

    @Test
    void uploadedPaintingIsSentForModeration() throws Exception {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        // One opaque red pixel at (3, 4) gives the decoded upload something exact to compare
        // against.
        image.setRGB(3, 4, 0xFFFF0000);
        String id = upload(host.player, image).toString();

        StandInWebService.Request sent = null;
        // Polls up to 100 times at 50 ms, about 5 seconds in all; if nothing matches, sent stays
        // null and the assertions below throw.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            // Matching on the quoted id skips requests that earlier uploads sent to the same path.
            sent = host.web.received().stream().filter(r -> r.path().equals("/moderation/painting")
                    && r.body().contains("\"" + id + "\"")).findFirst().orElse(null);
        }
        assertEquals("POST", sent.method());
        JsonObject body = JsonParser.parseString(sent.body()).getAsJsonObject();
        // The four fields are joined so that one assertion shows every mismatch; width and height
        // are appended as raw JSON numbers, so 64 and 32 give "64x32".
        assertEquals("Dev|" + host.player.getUUID() + "|64x32|/brassworks removepainting " + id,
                body.get("playerName").getAsString() + "|" + body.get("playerUuid").getAsString() + "|"
                        + body.get("width") + "x" + body.get("height") + "|" + body.get("removeCommand").getAsString());
        BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(body.get("image").getAsString())));
        assertEquals(0xFFFF0000, png.getRGB(3, 4));
        // Header names are compared ignoring case, and only the first value for the key is
        // checked.
        assertEquals(AntiCheatConfig.data.paintingAdminKey, sent.headers().entrySet().stream()
                .filter(h -> h.getKey().equalsIgnoreCase("x-api-key")).findFirst().orElseThrow().getValue().get(0));
    }
}
