// Stand-in for Create's ContraptionMovementSetting: only the members this project calls.
package com.simibubi.create.api.contraption;

public class ContraptionMovementSetting {
}
