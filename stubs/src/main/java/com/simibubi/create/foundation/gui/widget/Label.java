// Stand-in for Create's Label: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

public class Label {
}
