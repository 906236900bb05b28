/*
 * Runs operator commands on the integrated server and checks their replies, their effect on the
 * world and the files they write. The tests cover player position and last-login lookups, block
 * and entity removal around the player, chunk ticket reports, container, player and recipe dumps,
 * the forced exit packet, /stuck inside another player's claim, and painting removal on server and
 * client. Each test removes the blocks, entities, tickets, claims, recipes and players it adds,
 * since all tests share one world. said() joins the reply lines into one string, and awaitMessage
 * waits for dumps that reply later.
 */
package net.elnerex.brassworkscore.foundation.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.conczin.immersive_paintings.Painting;
import net.conczin.immersive_paintings.ServerPaintingManager;
import net.conczin.immersive_paintings.client.ClientPaintingManager;
import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.content.anticheat.packet.S2CForceExitPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraft.world.level.chunk.storage.RegionStorageInfo;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xaero.pac.common.server.api.OpenPACServerAPI;
import xaero.pac.common.server.claims.api.IServerClaimsManagerAPI;

/** The operators' server commands and /stuck. */
class ServerCommandsTest extends HostTest {
    @BeforeEach
    void clearChat() {
        host.client.gui.getChat().clearMessages(false); // HostTest.type sees no new lines once the chat holds 100
    }

    @Test
    void positionLastLoginAndPlayerList() {
        ServerPlayer wanderer = host.join("Wanderer", false);
        // Fractional coordinates, so the reply must show them unrounded as 10.5 64.0 -3.5.
        wanderer.teleportTo(10.5, 64, -3.5);
        assertTrue(said("/brassworks position Wanderer").endsWith("Found position for Wanderer: [10.5 64.0 -3.5]"));
        assertTrue(said("/brassworks playerlist").matches("Online players: .*Wanderer.*"));
        host.leave(wanderer);
        // After logout, a lookup by UUID string must still give the same coordinates.
        assertTrue(said("/brassworks position " + wanderer.getUUID()).endsWith("[10.5 64.0 -3.5]"), "from the saved player file");
        assertTrue(said("/brassworks lastlogin Wanderer").startsWith("Wanderer last logged on in "));
        // An unknown name gets this exact single-line reply.
        assertEquals("Could not find a player cache for name: Nobody", said("/brassworks lastlogin Nobody"));
    }

    @Test
    void brassfixRemovesBlocksAndEntitiesAroundThePlayer() {
        ServerLevel level = host.server.overworld();
        BlockPos at = host.player.blockPosition();
        // One stone sits at (2, 1, 2), inside radius 3, and one at 9 blocks out; only the first
        // may go, giving "Removed 1 blocks".
        level.setBlock(at.offset(2, 1, 2), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(at.offset(9, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(said("/brassfix block minecraft:stone 3").endsWith("Removed 1 blocks."));
        assertTrue(level.getBlockState(at.offset(9, 0, 0)).is(Blocks.STONE));
        // Clears the leftover stone so it does not remain in the shared world.
        level.setBlock(at.offset(9, 0, 0), Blocks.AIR.defaultBlockState(), 3);
        // With radius 16, the drop 3 blocks away must go and the one 40 blocks away must stay.
        ItemEntity near = drop(level, at.offset(3, 0, 0)), far = drop(level, at.offset(40, 0, 0));
        // OR with 15 sets the low four bits: x = 5 gives 15 and x = -20 gives -17, the last column
        // of chunk 0 and of chunk -2.
        ItemEntity edge = drop(level, new BlockPos(at.getX() | 15, at.getY(), at.getZ())); // the last block column of a chunk
        // Moves half a block further in x, still inside the same column because x + 0.5 < x + 1.
        edge.setPos(edge.getX() + 0.5, edge.getY(), edge.getZ());
        type("/brassfix entity minecraft:item 16");
        // The removal reports after some ticks, so the server is ticked six times before reading
        // the last message.
        for (int i = 0; i < 6; i++) host.tick();
        // Two entities: the near drop and the edge drop.
        assertEquals("Fixed! Removed 2 entities.", received(host.player).getLast());
        assertTrue(near.isRemoved() && edge.isRemoved() && !far.isRemoved());
        // The far drop survives the command, so it is removed here.
        far.discard();
    }

    @Test
    void chunkloadReportsTicketsByType() {
        // Chunk 500, 500 is far from the player, so no other forced ticket is listed there.
        ChunkPos chunk = new ChunkPos(500, 500);
        // A region ticket at distance 1 gets level 33 - 1 = 32, which the list reports.
        host.server.overworld().getChunkSource().addRegionTicket(TicketType.FORCED, chunk, 1, chunk);
        assertTrue(said("/chunkload stats").contains("\n • Forced: 1"));
        assertTrue(said("/chunkload list forced").contains("Type: Forced (Level 32)\n  - [500, 500]"));
        host.server.overworld().getChunkSource().removeRegionTicket(TicketType.FORCED, chunk, 1, chunk);
    }

    @Test
    void dumpsWriteContainersPlayersAndRecipes() throws Exception {
        // The chest exists only in this region file, never in a loaded chunk.
        Path region = Files.createDirectories(host.server.getWorldPath(LevelResource.ROOT).resolve("region")).resolve("r.0.0.mca");
        // Chunk (1, 2) covers x 16 to 31 and z 32 to 47, so the chest at x 20, z 36 lies inside
        // it.
        try (RegionFile file = new RegionFile(new RegionStorageInfo("world", Level.OVERWORLD, "chunk"), region, region.getParent(), true);
             DataOutputStream out = file.getChunkDataOutputStream(new ChunkPos(1, 2))) {
            // Closing the stream at the end of the try block writes the chunk into the region file
            // before the dump starts.
            NbtIo.write(chunkWithChest(), out);
        }
        type("/brassworks dumpserver containers chest");
        awaitMessage("Dump complete! Found 1 containers in 1 chunks.");
        // Whitespace is stripped so JSON layout does not matter; slot 3 appears as the string key
        // "3".
        assertTrue(Files.readString(Path.of("server_container_dump.json")).replaceAll("\\s", "")
                .contains("\"id\":\"minecraft:chest\",\"x\":20,\"y\":64,\"z\":36,\"is_dungeon\":false,\"items\":{\"3\":{\"id\":\"minecraft:emerald\",\"count\":5}}"));
        // Deleting the region keeps the chunk out of later dumps.
        Files.delete(region);

        ServerPlayer dumpee = host.join("Dumpee", false);
        // The three emeralds are expected in slot 0, as the dump check below requires.
        dumpee.getInventory().add(new ItemStack(Items.EMERALD, 3));
        host.leave(dumpee);
        type("/brassworks dumpserver players");
        awaitMessage("Player dump complete!");
        assertTrue(Files.readString(Path.of("server_player_dump.json")).replaceAll("\\s", "")
                .contains("\"name\":\"Dumpee\",\"uuid\":\"" + dumpee.getUUID() + "\",\"inventory\":[{\"slot\":0,\"id\":\"minecraft:emerald\",\"count\":3}]"));

        RecipeManager recipes = host.server.getRecipeManager();
        // `before` keeps the original list for restoring; `with` is a copy plus one test recipe.
        List<RecipeHolder<?>> before = new ArrayList<>(recipes.getRecipes()), with = new ArrayList<>(before);
        // A shapeless recipe turning one wheat into two emeralds, expected in the dump with that
        // id, ingredient and count.
        with.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("brassworkscore", "t_commands_emerald"), new ShapelessRecipe("",
                CraftingBookCategory.MISC, new ItemStack(Items.EMERALD, 2), NonNullList.of(Ingredient.EMPTY, Ingredient.of(Items.WHEAT)))));
        recipes.replaceRecipes(with);
        type("/brassworks dumprecipes");
        // Restored right after the dump and before the assertion, so a failure cannot leave the
        // extra recipe loaded.
        recipes.replaceRecipes(before);
        assertTrue(Files.readString(Path.of("recipe_dump.json")).replaceAll("\\s", "").contains("\"id\":\"brassworkscore:t_commands_emerald\","
                + "\"type\":\"minecraft:crafting\",\"ingredients\":[[\"minecraft:wheat\"]],\"result\":{\"item\":\"minecraft:emerald\",\"count\":2}"));
    }

    @Test
    void forceUpdateExitTellsTheClientToQuit() {
        ServerPlayer player = host.join("Outdated", false);
        // The log size before the command limits the search to packets it sends.
        int sent = PacketDistributor.sentLog().size();
        // Everything after the player name becomes the reason carried by the exit packet.
        assertEquals("Sent update exit signal to Outdated", said("/forceupdateexit Outdated Update 2.0 is out"));
        assertTrue(PacketDistributor.sentLog().subList(sent, PacketDistributor.sentLog().size()).stream().anyMatch(s -> s.player() == player
                && s.payload() instanceof S2CForceExitPacket exit && exit.reason().equals("Update 2.0 is out")));
        host.leave(player);
    }

    @Test
    void stuckMovesThePlayerOutOfAnotherPlayersClaim() {
        ServerPlayer dev = host.player;
        Vec3 start = dev.position();
        // Outside any claim, /stuck must leave the player where they are.
        type("/stuck");
        assertEquals(start, dev.position(), "not in a claim: stays");
        ChunkPos chunk = new ChunkPos(dev.blockPosition());
        IServerClaimsManagerAPI claims = OpenPACServerAPI.get(host.server).getServerClaimsManager();
        // A random UUID makes the player's chunk belong to someone else.
        claims.claim(Level.OVERWORLD.location(), UUID.randomUUID(), 0, chunk.x, chunk.z, false);
        // Stone at y 70, sixteen blocks east of the chunk middle, in the next chunk; /stuck is
        // expected to place the player on top of it at y 71, centred at +0.5.
        BlockPos ground = new BlockPos(chunk.getMiddleBlockX() + 16, 70, chunk.getMiddleBlockZ());
        host.server.overworld().setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        type("/stuck");
        Vec3 moved = dev.position();
        // The claim, the stone and the position are undone before the assertion, so a failure
        // still restores the world.
        claims.unclaim(Level.OVERWORLD.location(), chunk.x, chunk.z);
        host.server.overworld().setBlock(ground, Blocks.AIR.defaultBlockState(), 3);
        dev.teleportTo(start.x, start.y, start.z);
        assertEquals(new Vec3(ground.getX() + 0.5, 71, ground.getZ() + 0.5), moved);
    }

    @Test
    void removePaintingDeletesItOnServerAndClients() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("immersive_paintings", "t_commands_art");
        Painting art = new Painting("Art", "Dev", host.player.getUUID(), 1, 1, 16);
        ServerPaintingManager.registerPainting(host.server, id, art);
        // The painting is also put straight into the client's map, so the command must remove it
        // from both sides.
        ClientPaintingManager.getPaintings().put(id, art);
        assertEquals("Successfully deleted painting: " + id, said("/brassworks removepainting " + id));
        assertFalse(ServerPaintingManager.getPaintings(host.server).containsKey(id));
        assertFalse(ClientPaintingManager.getPaintings().containsKey(id));
    }

    private static String said(String command) {
        // Multi-line replies become one string joined by newlines, so a single contains or
        // endsWith check covers all of them.
        return String.join("\n", type(command));
    }

    private static ItemEntity drop(ServerLevel level, BlockPos pos) {
        ItemEntity item = EntityType.ITEM.create(level);
        // The item is placed at the block's corner coordinates, not its centre.
        item.setPos(pos.getX(), pos.getY(), pos.getZ());
        level.addFreshEntity(item);
        return item;
    }

    private static CompoundTag chunkWithChest() {
        // A minimal chunk tag: only a block_entities list holding one chest with an emerald stack
        // of 5 in slot 3.
        CompoundTag item = new CompoundTag(), chest = new CompoundTag(), chunk = new CompoundTag();
        item.putByte("Slot", (byte) 3);
        item.putString("id", "minecraft:emerald");
        item.putInt("count", 5);
        ListTag items = new ListTag(), blockEntities = new ListTag();
        items.add(item);
        chest.putString("id", "minecraft:chest");
        chest.putInt("x", 20);
        chest.putInt("y", 64);
        chest.putInt("z", 36);
        chest.put("Items", items);
        blockEntities.add(chest);
        chunk.put("block_entities", blockEntities);
        return chunk;
    }

    /** The dumps run off the server thread and report back through it. */
    private static void awaitMessage(String start) throws InterruptedException {
        // Up to 200 passes of 25 ms, about 5 seconds; each pass drains server tasks and returns
        // once a message starts with the text, otherwise throws with everything received.
        for (int i = 0; i < 200; i++) {
            host.server.runAllTasks();
            if (received(host.player).stream().anyMatch(m -> m.startsWith(start))) return;
            Thread.sleep(25);
        }
        throw new AssertionError("No message " + start + " in " + received(host.player));
    }
}
