// Stand-in for Numismatics' BankAccount: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend;

public class BankAccount {
}
