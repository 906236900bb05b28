// Stand-in for Create's ItemHelper: only the members this project calls.
package com.simibubi.create.foundation.item;

public class ItemHelper {
}
