// Stand-in for Create's IdentifiedInventory: only the members this project calls.
package com.simibubi.create.content.logistics.packager;

import net.neoforged.neoforge.items.IItemHandler;

/** An item handler as seen by a packager. */
public record IdentifiedInventory(IItemHandler handler) {
}
