// Stand-in for Create's PackageStyles: only the members this project calls.
package com.simibubi.create.content.logistics.box;

public class PackageStyles {
    public static class PackageStyle {
    }
}
