// Stand-in for Create's AssetLookup: only the members this project calls.
package com.simibubi.create.foundation.data;

public class AssetLookup {
}
