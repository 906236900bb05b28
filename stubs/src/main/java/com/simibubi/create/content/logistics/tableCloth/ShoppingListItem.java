// Stand-in for Create's ShoppingListItem: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

public class ShoppingListItem {
    public static class ShoppingList {
    }
}
