// Stand-in for EMI's SizedButtonWidget: only the members this project calls.
package dev.emi.emi.screen.widget;

public class SizedButtonWidget {
}
