// Stand-in for Numismatics' Numismatics: only the members this project calls.
package dev.ithundxr.createnumismatics;

public class Numismatics {
}
