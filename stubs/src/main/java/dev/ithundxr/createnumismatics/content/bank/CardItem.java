// Stand-in for Numismatics' CardItem: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

public class CardItem {
}
