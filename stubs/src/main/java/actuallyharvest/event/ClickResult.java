// Stand-in for Actually Harvest's ClickResult: only the members this project calls.
package actuallyharvest.event;

public class ClickResult {
}
