// Stand-in for Create's TableClothBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

public class TableClothBlockEntity {
}
