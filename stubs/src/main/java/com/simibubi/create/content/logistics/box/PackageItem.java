// Stand-in for Create's PackageItem: only the members this project calls.
package com.simibubi.create.content.logistics.box;

public class PackageItem {
}
