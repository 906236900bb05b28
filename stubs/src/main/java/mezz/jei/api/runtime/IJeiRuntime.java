// Stand-in for JEI's IJeiRuntime: only the members this project calls.
package mezz.jei.api.runtime;

/** JEI's running state, given to plugins once it is ready. */
public interface IJeiRuntime {
}
