// Stand-in for Create's PackagePortBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packagePort;

public class PackagePortBlockEntity {
}
