// Stand-in for Better Forge Chat's ChatEventHandler: only the members this project calls.
package com.rvt.bfcrmod.events;

public class ChatEventHandler {
}
