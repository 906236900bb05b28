// Stand-in for GeckoLib's DataTickets: only the members this project calls.
package software.bernie.geckolib.constant;

import software.bernie.geckolib.constant.dataticket.DataTicket;

public final class DataTickets {
    /** The animatable's current tick (with partial tick). */
    public static final DataTicket<Double> TICK = new DataTicket<>("tick", Double.class);
}
