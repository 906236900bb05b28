// Stand-in for Numismatics' IDCardItem: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

public class IDCardItem {
}
