// Stand-in for Create's BlazeBurnerBlock: only the members this project calls.
package com.simibubi.create.content.processing.burner;

public class BlazeBurnerBlock {
}
