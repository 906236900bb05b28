// Stand-in for Create's InventorySummary: only the members this project calls.
package com.simibubi.create.content.logistics.packager;

public class InventorySummary {
}
