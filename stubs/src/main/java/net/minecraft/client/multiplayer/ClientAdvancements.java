// Stand-in for Minecraft's ClientAdvancements: only the members this project calls.
package net.minecraft.client.multiplayer;

/** The advancement progress the server sent to the client. */
public class ClientAdvancements {
}
