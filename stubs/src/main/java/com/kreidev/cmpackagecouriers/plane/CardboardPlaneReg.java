// Stand-in for Create: Mobile Packages' CardboardPlaneReg: only the members this project calls.
package com.kreidev.cmpackagecouriers.plane;

import com.kreidev.cmpackagecouriers.PackageCouriers;
import com.tterrag.registrate.util.entry.ItemEntry;

public class CardboardPlaneReg {
    public static final ItemEntry<CardboardPlaneItem> CARDBOARD_PLANE_ITEM =
            PackageCouriers.REGISTRATE.item("cardboard_plane", CardboardPlaneItem::new).register();

    /** Loads the class so the entry above reaches the registrate. */
    public static void register() {
    }
}
