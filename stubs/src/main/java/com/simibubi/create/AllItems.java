// Stand-in for Create's AllItems: only the members this project calls.
package com.simibubi.create;

public class AllItems {
}
