// Stand-in for NeoForge's InputEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Raw input events. */
public abstract class InputEvent extends Event {
    /** A keyboard key was pressed, repeated or released (GLFW codes). */
    public static class Key extends InputEvent {
        private final int key;
        private final int action;

        /**
         * scanCode and modifiers are dropped here; the real event keeps them and has getters for
         * both.
         */
        public Key(int key, int scanCode, int action, int modifiers) {
            this.key = key;
            this.action = action;
        }

        public int getKey() {
            return key;
        }

        public int getAction() {
            return action;
        }
    }
}
