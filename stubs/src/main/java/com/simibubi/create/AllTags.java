// Stand-in for Create's AllTags: only the members this project calls.
package com.simibubi.create;

public class AllTags {
}
