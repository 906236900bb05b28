// Stand-in for Open Parties and Claims' MainMenu: only the members this project calls.
package xaero.pac.client.gui;

public class MainMenu {
}
