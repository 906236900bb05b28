// Stand-in for Emojiful's Emoji: only the members this project calls.
package com.hrznstudio.emojiful.api;

/** An emoji, written in chat as ":name:". */
public class Emoji {
    public final String name;

    public Emoji(String name) {
        this.name = name;
    }

    public String getShorterString() {
        return ":" + name + ":";
    }
}
