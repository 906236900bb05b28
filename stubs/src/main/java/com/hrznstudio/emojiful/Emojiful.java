// Stand-in for Emojiful's Emojiful: only the members this project calls.
// (The known emojis by name.)
package com.hrznstudio.emojiful;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.hrznstudio.emojiful.api.Emoji;

public class Emojiful {
    public static final Map<String, Emoji> EMOJI_MAP = new ConcurrentHashMap<>();
}
