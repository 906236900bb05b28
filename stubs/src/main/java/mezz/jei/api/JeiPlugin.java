// Stand-in for JEI's JeiPlugin: only the members this project calls.
package mezz.jei.api;

public @interface JeiPlugin {
}
