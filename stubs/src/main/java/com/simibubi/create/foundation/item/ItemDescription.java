// Stand-in for Create's ItemDescription: only the members this project calls.
package com.simibubi.create.foundation.item;

public class ItemDescription {
    public static class Modifier {
    }
}
