// Stand-in for Actually Harvest's HarvestEventHandler: only the members this project calls.
package actuallyharvest.event;

public class HarvestEventHandler {
}
