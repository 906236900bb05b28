// Stand-in for Create's TooltipModifier: only the members this project calls.
package com.simibubi.create.foundation.item;

public class TooltipModifier {
}
