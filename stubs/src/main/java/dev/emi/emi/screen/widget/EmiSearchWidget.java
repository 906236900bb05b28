// Stand-in for EMI's EmiSearchWidget: only the members this project calls.
package dev.emi.emi.screen.widget;

public class EmiSearchWidget {
}
