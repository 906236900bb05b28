// Stand-in for JEI's IGuiHandlerRegistration: only the members this project calls.
package mezz.jei.api.registration;

public class IGuiHandlerRegistration {
}
