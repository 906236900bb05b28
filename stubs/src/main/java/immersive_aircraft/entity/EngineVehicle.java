// Stand-in for Immersive Aircraft's EngineVehicle: only the members this project calls.
package immersive_aircraft.entity;

public class EngineVehicle {
}
