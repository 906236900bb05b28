// Stand-in for AutoReconnect's AutoReconnect: only the members this project calls.
package dev.terminalmc.autoreconnectrf;

import java.util.function.IntConsumer;

/** After a disconnect, counts down and reconnects unless cancelled. */
public class AutoReconnect {
    public static final int DELAY_SECONDS = 5;

    /** The reason text of the last disconnect, or null. */
    public static String lastDcReasonStr;
    private static boolean active;

    /** Starts the countdown; the callback is told the seconds left. */
    public static void startCountdown(IntConsumer callback) {
        active = true;
        callback.accept(DELAY_SECONDS);
    }

    public static void cancelAutoReconnect() {
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
