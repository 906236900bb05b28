// Stand-in for Create's KineticBlock: only the members this project calls.
package com.simibubi.create.content.kinetics.base;

public class KineticBlock {
}
