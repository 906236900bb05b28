// Stand-in for Create's ModularGuiLineBuilder: only the members this project calls.
package com.simibubi.create.foundation.gui;

public class ModularGuiLineBuilder {
}
