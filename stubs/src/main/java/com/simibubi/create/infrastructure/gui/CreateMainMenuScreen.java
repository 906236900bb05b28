// Stand-in for Create's CreateMainMenuScreen: only the members this project calls.
package com.simibubi.create.infrastructure.gui;

public class CreateMainMenuScreen {
}
