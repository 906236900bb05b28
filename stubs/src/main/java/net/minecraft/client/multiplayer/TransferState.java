// Stand-in for Minecraft's TransferState: only the members this project calls.
package net.minecraft.client.multiplayer;

public class TransferState {
}
