// Stand-in for Minecraft's MouseHandler: only the members this project calls.
package net.minecraft.client;

public class MouseHandler {
    private boolean mouseGrabbed;

    /**
     * Only a flag here; Minecraft also hides and locks the cursor through GLFW, and only while the
     * window is focused.
     */
    public void grabMouse() { this.mouseGrabbed = true; }
    public void releaseMouse() { this.mouseGrabbed = false; }
    public boolean isMouseGrabbed() { return mouseGrabbed; }
}
