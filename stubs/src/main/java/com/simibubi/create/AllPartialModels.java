// Stand-in for Create's AllPartialModels: only the members this project calls.
package com.simibubi.create;

public class AllPartialModels {
}
