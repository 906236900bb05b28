/*
 * Checks that the mixin config matches the compiled mixin classes, then drives two mixins
 * directly. The first test reads brassworkscore.mixins.json from the classpath and maps each
 * listed class to its side. It then scans the compiled classes under the mixin package for the
 * @Mixin descriptor and requires both maps to be equal. It also checks the MixinExtras version and
 * the mods.toml entry. The other tests call the render hook and the login check themselves.
 * PunishmentManager is called statically, so the ban test removes its ban in a finally block.
 */
package net.elnerex.brassworkscore.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.pedrorok.hypertube.core.connection.BezierConnection;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.anticheat.PunishmentManager;
import net.elnerex.brassworkscore.mixin.feature.PlayerListMixin;
import net.elnerex.brassworkscore.mixin.hypertube.BezierTextureRendererMixin;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** H1: the mixin config as the host's mixin loader reads it, and what the mixins hand work to. */
class MixinsTest extends HostTest {
    /**
     * Must equal the config's "package" value; it also gives the folder that is scanned under the
     * class root.
     */
    private static final String PKG = "net.elnerex.brassworkscore.mixin";

    /**
     * If the resource is missing, in is null and the InputStreamReader constructor throws
     * NullPointerException before parsing.
     */
    private static JsonObject config() throws Exception {
        try (var in = MixinsTest.class.getClassLoader().getResourceAsStream("brassworkscore.mixins.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void configListsEveryCompiledMixinOnItsSideAndTheModDeclaresIt() throws Exception {
        JsonObject json = config();
        assertEquals(PKG, json.get("package").getAsString());
        Map<String, String> listed = new HashMap<>();
        // put returns the earlier side for a name already seen, so a class listed twice, within
        // one array or across both, fails here.
        for (String side : List.of("mixins", "client"))
            for (var name : (JsonArray) json.get(side)) assertNull(listed.put(name.getAsString(), side), name + " listed twice");
        // Every class file under mixin/ carrying @Mixin; a common one must not reach client-only classes.
        Path root = Path.of(Brassworkscore.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Map<String, String> compiled = new HashMap<>();
        boolean expressions = false;
        // Files.walk recurses, so classes in subpackages are found and named relative to the mixin
        // folder, e.g. feature.PlayerListMixin.
        try (Stream<Path> files = Files.walk(root.resolve(PKG.replace('.', '/')))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // ISO-8859-1 maps each byte to one char, so descriptors in the class file's
                // constant pool can be found with String.contains.
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
                // Helper classes without the @Mixin descriptor are not mixins and must not be
                // listed.
                if (!bytes.contains("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
                expressions |= bytes.contains("Lcom/llamalad7/mixinextras/expression/Expression;");
                String name = root.resolve(PKG.replace('.', '/')).relativize(file).toString().replace('/', '.').replace(".class", "");
                // Any reference to a client or blaze3d package in the class bytes forces the
                // expected side to client.
                boolean client = bytes.contains("net/minecraft/client/") || bytes.contains("com/mojang/blaze3d/");
                // A class without such references takes the side it is listed under, or "mixins"
                // if it is unlisted. So a common class may be listed under client, but a
                // client-touching class listed under mixins makes the maps differ.
                compiled.put(name, client ? "client" : listed.getOrDefault(name, "mixins"));
            }
        }
        // Map equality also catches entries listed but not compiled, and mixins compiled but not
        // listed.
        assertEquals(compiled, listed);
        // Mixin refuses a mixin using MixinExtras' expressions unless the config asks for MixinExtras 0.5.
        if (expressions) assertEquals("{\"minVersion\":\"0.5.0\"}", String.valueOf(json.get("mixinextras")));

        try (var in = MixinsTest.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            Config toml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            // The toml "mixins" key is an array of tables, and the first table's "config" must
            // name this file.
            assertEquals("brassworkscore.mixins.json", toml.<List<Config>>get("mixins").get(0).get("config"));
        }
    }

    /** BezierTextureRendererMixin, a 9-block tube with 3 segments: the shell (outside, inside) on every span, the line on spans 3 and 6. */
    @Test
    void hypertubeShellIsDrawnWholeAndItsLineThinned() {
        // One counter per buffer the renderer asks for, in request order, so the assertion checks
        // both the order and the counts.
        List<AtomicInteger> vertices = new ArrayList<>();
        MultiBufferSource buffers = type -> {
            AtomicInteger count = new AtomicInteger();
            vertices.add(count);
            // Every proxied call returns the consumer itself, so chained vertex calls keep
            // working; only addVertex is counted.
            return (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[] {VertexConsumer.class},
                    (consumer, method, args) -> {
                        if (method.getName().equals("addVertex")) count.incrementAndGet();
                        return consumer;
                    });
        };
        // The control points run straight along x from 0 to 9. The three counters are expected to
        // be 288 (9×32), 144 (9×16) and 64 (2×32).
        new BezierTextureRendererMixin() { }.renderBezierConnection(BlockPos.ZERO,
                new BezierConnection(Vec3.ZERO, new Vec3(3, 0, 0), new Vec3(6, 0, 0), new Vec3(9, 0, 0), 3), new PoseStack(), buffers, 0, 0);
        // Per span: the outside's 4 faces both ways (32 vertices), the inside's 4 (16), the line's 4 both ways (32).
        assertEquals(List.of(9 * 32, 9 * 16, 2 * 32), vertices.stream().map(AtomicInteger::get).toList());
    }

    /** PlayerListMixin at PlayerList.canPlayerLogin: a banned profile is refused with the ban message, until the ban expires. */
    @Test
    void bannedPlayerIsRefusedAtLoginUntilTheBanExpires() throws Exception {
        // A random UUID keeps this ban apart from any other entry in the static ban store.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "MixBanned");
        // The handler is private, so it is looked up with its exact parameter types and made
        // accessible.
        Method check = PlayerListMixin.class.getDeclaredMethod("checkAntiCheatBans",
                java.net.SocketAddress.class, GameProfile.class, CallbackInfoReturnable.class);
        check.setAccessible(true);
        // Two hours is 7,200,000 ms. Slightly less remains when the check runs, and the expected
        // "1 hours" matches whole hours rounded down.
        PunishmentManager.addBan(profile.getId(), 2 * 3_600_000L, "x-ray");
        try {
            CallbackInfoReturnable<Component> login = new CallbackInfoReturnable<>("canPlayerLogin", true);
            // The address is null; the check only needs the profile.
            check.invoke(new PlayerListMixin(), null, profile, login);
            assertTrue(login.isCancelled());
            assertEquals("You are banned from this server\n\nReason: x-ray\nTime left: 1 hours\nWarnings: 0", plain(login.getReturnValue()));

            // A negative duration gives a ban that has already expired. The test relies on this
            // call replacing the two-hour ban for the same id.
            PunishmentManager.addBan(profile.getId(), -1_000L, "old");
            CallbackInfoReturnable<Component> later = new CallbackInfoReturnable<>("canPlayerLogin", true);
            check.invoke(new PlayerListMixin(), null, profile, later);
            assertFalse(later.isCancelled());
        } finally {
            // Runs even when an assertion fails, so the ban does not leak into other tests.
            PunishmentManager.removeBan(profile.getId());
        }
    }
}
