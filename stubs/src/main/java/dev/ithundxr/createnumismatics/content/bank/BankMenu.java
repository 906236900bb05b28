// Stand-in for Numismatics' BankMenu: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

public class BankMenu {
}
