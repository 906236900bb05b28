// Stand-in for Create Additional Logistics' CurrencyUtilities: only the members this project calls.
package dev.khloeleclair.create.additionallogistics.common.utilities;

public class CurrencyUtilities {
}
