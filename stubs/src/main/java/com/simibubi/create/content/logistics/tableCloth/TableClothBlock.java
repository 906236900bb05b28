// Stand-in for Create's TableClothBlock: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

public class TableClothBlock {
}
