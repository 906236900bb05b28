// Stand-in for authlib's GameProfile: only the members this project calls.
package com.mojang.authlib;

public class GameProfile {
}
