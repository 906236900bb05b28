// Stand-in for Minecraft's ServerAddress: only the members this project calls.
package net.minecraft.client.multiplayer.resolver;

/** A host and port parsed from "host[:port]" (25565 when no port is given). */
public final class ServerAddress {
    private final String host;
    private final int port;

    public ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public static ServerAddress parseString(String address) {
        if (address == null) return new ServerAddress("server.invalid", 25565);
        String text = address.trim();
        int colon = text.lastIndexOf(':');
        // Unlike Minecraft's, "[::1]:25566" stays whole as host, with port 25565.
        if (colon > 0 && text.indexOf(':') == colon) {
            try {
                return new ServerAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
            } catch (NumberFormatException e) {
                return new ServerAddress("server.invalid", 25565);
            }
        }
        return new ServerAddress(text, 25565);
    }

    public String getHost() { return host; }
    public int getPort() { return port; }

    @Override
    public String toString() { return host + ":" + port; }
}
