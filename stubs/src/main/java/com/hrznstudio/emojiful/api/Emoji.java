// Stand-in for Emojiful's Emoji: only the members this project calls.
package com.hrznstudio.emojiful.api;

public class Emoji {
}
