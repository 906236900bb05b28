// Stand-in for Create's SelectionScrollInput: only the members this project calls.
package com.simibubi.create.foundation.gui.widget;

public class SelectionScrollInput {
}
