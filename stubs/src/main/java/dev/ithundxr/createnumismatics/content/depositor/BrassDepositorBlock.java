// Stand-in for Numismatics' BrassDepositorBlock: only the members this project calls.
package dev.ithundxr.createnumismatics.content.depositor;

public class BrassDepositorBlock {
}
