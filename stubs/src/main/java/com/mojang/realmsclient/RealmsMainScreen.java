// Stand-in for Minecraft's (Realms) RealmsMainScreen: only the members this project calls.
package com.mojang.realmsclient;

public class RealmsMainScreen {
}
