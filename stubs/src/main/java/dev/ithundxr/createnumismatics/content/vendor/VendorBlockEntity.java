// Stand-in for Numismatics' VendorBlockEntity: only the members this project calls.
package dev.ithundxr.createnumismatics.content.vendor;

public class VendorBlockEntity {
}
