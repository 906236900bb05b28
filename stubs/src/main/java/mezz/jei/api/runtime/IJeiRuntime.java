// Stand-in for JEI's IJeiRuntime: only the members this project calls.
package mezz.jei.api.runtime;

public class IJeiRuntime {
}
