// Stand-in for Minecraft's ClientInformation: only the members this project calls.
package net.minecraft.server.level;

/** What the client told the server about itself (language, view distance). */
public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() {
        return new ClientInformation("en_us", 2);
    }
}
