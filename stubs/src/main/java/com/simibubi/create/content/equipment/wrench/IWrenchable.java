// Stand-in for Create's IWrenchable: only the members this project calls.
package com.simibubi.create.content.equipment.wrench;

public interface IWrenchable {
}
