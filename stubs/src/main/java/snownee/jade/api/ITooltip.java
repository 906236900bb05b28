// Stand-in for Jade's ITooltip: only the members this project calls.
package snownee.jade.api;

public class ITooltip {
}
