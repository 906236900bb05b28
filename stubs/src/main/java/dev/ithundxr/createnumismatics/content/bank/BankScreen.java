// Stand-in for Numismatics' BankScreen: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank;

public class BankScreen {
}
