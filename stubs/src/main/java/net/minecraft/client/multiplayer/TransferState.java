// Stand-in for Minecraft's TransferState: only the members this project calls.
package net.minecraft.client.multiplayer;

/** What a server transfer carries over (cookies); nothing is carried here. */
public record TransferState() {
}
