// Stand-in for Minecraft's PlayerInfo: only the members this project calls.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** One entry of the client's tab list. */
public class PlayerInfo {
    private static final ResourceLocation DEFAULT_SKIN = ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    private final GameProfile profile;
    private final boolean secure;
    private int latency;
    private Component tabListDisplayName;

    public PlayerInfo(GameProfile profile, boolean secure) {
        this.profile = profile;
        this.secure = secure;
    }

    public GameProfile getProfile() { return profile; }
    public int getLatency() { return latency; }
    void setLatency(int latency) { this.latency = latency; }
    public Component getTabListDisplayName() { return tabListDisplayName; }
    public void setTabListDisplayName(Component displayName) { this.tabListDisplayName = displayName; }

    /**
     * Always the wide default skin in this stub; Minecraft's loads the profile's skin and picks a
     * default by UUID.
     */
    public PlayerSkin getSkin() {
        return new PlayerSkin(DEFAULT_SKIN, null, null, null, PlayerSkin.Model.WIDE, secure);
    }
}
