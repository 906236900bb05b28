// Stand-in for Numismatics' SliderStylePriceBehaviour: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend.behaviours;

public class SliderStylePriceBehaviour {
}
