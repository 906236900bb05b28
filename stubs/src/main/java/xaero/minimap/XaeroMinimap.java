// Stand-in for Xaero's Minimap's XaeroMinimap: only the members this project calls.
package xaero.minimap;

import xaero.common.XaeroMinimapSession;

/** The minimap mod instance; it creates the session holding waypoints and sharing. */
public class XaeroMinimap {
    public static final XaeroMinimap instance = new XaeroMinimap();

    public XaeroMinimapSession createSession() {
        return new XaeroMinimapSession();
    }
}
