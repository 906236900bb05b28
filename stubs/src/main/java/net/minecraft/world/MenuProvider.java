// Stand-in for Minecraft's MenuProvider: only the members this project calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** Makes a menu and names its screen. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();

    /** NeoForge's IMenuProviderExtension: whether the client closes its open container first. */
    default boolean shouldTriggerClientSideContainerClosingOnOpen() {
        return true;
    }
}
