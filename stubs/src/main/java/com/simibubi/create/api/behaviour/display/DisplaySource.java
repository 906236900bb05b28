// Stand-in for Create's DisplaySource: only the members this project calls.
package com.simibubi.create.api.behaviour.display;

public class DisplaySource {
}
