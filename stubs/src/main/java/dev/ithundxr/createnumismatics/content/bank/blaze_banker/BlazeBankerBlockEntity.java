// Stand-in for Numismatics' BlazeBankerBlockEntity: only the members this project calls.
package dev.ithundxr.createnumismatics.content.bank.blaze_banker;

public class BlazeBankerBlockEntity {
}
