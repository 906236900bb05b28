// Stand-in for Create's AllBlocks: only the members this project calls.
package com.simibubi.create;

public class AllBlocks {
}
