// Stand-in for Create's AllIcons: only the members this project calls.
package com.simibubi.create.foundation.gui;

public class AllIcons {
}
