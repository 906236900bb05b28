// Stand-in for Catnip's BaseConfigScreen: only the members this project calls.
package net.createmod.catnip.config.ui;

public class BaseConfigScreen {
}
