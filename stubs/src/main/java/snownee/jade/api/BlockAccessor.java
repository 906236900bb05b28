// Stand-in for Jade's BlockAccessor: only the members this project calls.
package snownee.jade.api;

public class BlockAccessor {
}
