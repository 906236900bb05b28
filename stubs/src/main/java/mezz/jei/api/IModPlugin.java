// Stand-in for JEI's IModPlugin: only the members this project calls.
package mezz.jei.api;

public interface IModPlugin {
}
