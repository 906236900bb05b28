// Stand-in for Jade's IBlockComponentProvider: only the members this project calls.
package snownee.jade.api;

public interface IBlockComponentProvider {
}
