// Stand-in for JEI's IRecipeRegistration: only the members this project calls.
package mezz.jei.api.registration;

public class IRecipeRegistration {
}
