// Stand-in for Numismatics' Coin: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend;

public class Coin {
}
