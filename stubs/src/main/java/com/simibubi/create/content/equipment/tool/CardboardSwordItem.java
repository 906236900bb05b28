// Stand-in for Create's CardboardSwordItem: only the members this project calls.
package com.simibubi.create.content.equipment.tool;

public class CardboardSwordItem {
}
