// Stand-in for Flywheel's PartialModel: only the members this project calls.
package dev.engine_room.flywheel.lib.model.baked;

public class PartialModel {
}
