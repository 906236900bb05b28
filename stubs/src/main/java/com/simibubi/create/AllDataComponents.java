// Stand-in for Create's AllDataComponents: only the members this project calls.
package com.simibubi.create;

public class AllDataComponents {
}
