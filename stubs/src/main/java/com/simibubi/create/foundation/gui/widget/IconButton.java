// Stand-in for Create's IconButton: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

public class IconButton {
}
