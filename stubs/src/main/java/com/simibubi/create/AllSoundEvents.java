// Stand-in for Create's AllSoundEvents: only the members this project calls.
package com.simibubi.create;

public class AllSoundEvents {
}
