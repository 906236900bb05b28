// Stand-in for Xaero's World Map's SupportOpenPartiesAndClaims: only the members this project calls.
package xaero.map.mods.pac;

import java.util.ArrayList;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;
import xaero.map.gui.MapTileSelection;
import xaero.map.gui.dropdown.rightclick.RightClickOption;
import xaero.pac.client.claims.api.IClientClaimsManagerAPI;

/** The world map's Open Parties and Claims integration: adds claim options to the map's right-click menu. */
public class SupportOpenPartiesAndClaims {
    private IClientClaimsManagerAPI claimsManager;

    public SupportOpenPartiesAndClaims(IClientClaimsManagerAPI claimsManager) {
        this.claimsManager = claimsManager;
    }

    /** The stand-in adds no options of its own. */
    public void addRightClickOptions(GuiMap screen, ArrayList<RightClickOption> options, MapTileSelection mapTileSelection, MapProcessor mapProcessor) {
    }
}
