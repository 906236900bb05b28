// Stand-in for Create's EjectorBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.depot;

public class EjectorBlockEntity {
}
