// Stand-in for Minecraft's InputConstants: only the members this project calls.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/** GLFW key codes and the key objects key mappings are bound to. */
public class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_SLASH = 47;
    public static final int KEY_0 = 48;
    public static final int KEY_A = 65;
    public static final int KEY_D = 68;
    public static final int KEY_E = 69;
    public static final int KEY_I = 73;
    public static final int KEY_J = 74;
    public static final int KEY_Q = 81;
    public static final int KEY_S = 83;
    public static final int KEY_T = 84;
    public static final int KEY_W = 87;
    public static final int KEY_GRAVE = 96;

    private static final Set<Integer> DOWN_KEYS = new HashSet<>();

    /** Whether the key is held (as the keyboard handler last reported it). */
    public static boolean isKeyDown(long window, int key) {
        // The window argument is ignored; one key state is shared by every window.
        synchronized (DOWN_KEYS) {
            return DOWN_KEYS.contains(key);
        }
    }

    /** Called by the keyboard handler for each key event. */
    public static void setKeyDown(int key, boolean down) {
        synchronized (DOWN_KEYS) {
            if (down) DOWN_KEYS.add(key);
            else DOWN_KEYS.remove(key);
        }
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key getOrCreate(int value) {
            // Minecraft caches each key, but this returns a new Key on every call, so compare keys
            // with equals.
            return new Key(this, value);
        }
    }

    /** One key: its type and code. */
    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() { return type; }
        public int getValue() { return value; }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key key && key.type == type && key.value == value;
        }

        @Override
        public int hashCode() { return Objects.hash(type, value); }

        @Override
        public String toString() { return type + ":" + value; }
    }
}
