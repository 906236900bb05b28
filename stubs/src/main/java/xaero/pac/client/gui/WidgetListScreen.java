// Stand-in for Open Parties and Claims' WidgetListScreen: only the members this project calls.
package xaero.pac.client.gui;

public class WidgetListScreen {
}
