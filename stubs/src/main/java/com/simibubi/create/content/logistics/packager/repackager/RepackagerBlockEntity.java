// Stand-in for Create's RepackagerBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packager.repackager;

public class RepackagerBlockEntity {
}
