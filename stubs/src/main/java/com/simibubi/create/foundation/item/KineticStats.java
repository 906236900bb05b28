// Stand-in for Create's KineticStats: only the members this project calls.
package com.simibubi.create.foundation.item;

public class KineticStats {
}
