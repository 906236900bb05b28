// Stand-in for JEI's RecipeTypes: only the members this project calls.
package mezz.jei.api.constants;

public class RecipeTypes {
}
