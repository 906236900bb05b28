/*
 * Sets the window title to a fixed text once, after the Minecraft constructor finishes, by calling
 * GLFW directly; DisableVanillaTitleMixin keeps updateTitle from replacing it.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameConfig;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class InitializeWindowMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void brassworks$afterMinecraftInit(GameConfig config, CallbackInfo ci) {
        // The inner getWindow returns the native GLFW handle that glfwSetWindowTitle takes.
        long handle = Minecraft.getInstance().getWindow().getWindow();
        GLFW.glfwSetWindowTitle(handle, "Brassworks SMP");
    }
}
