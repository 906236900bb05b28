// Stand-in for Create's PackageEntity: only the members this project calls.
package com.simibubi.create.content.logistics.box;

public class PackageEntity {
}
