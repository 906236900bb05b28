// Stand-in for Create's FrogportBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packagePort.frogport;

public class FrogportBlockEntity {
}
