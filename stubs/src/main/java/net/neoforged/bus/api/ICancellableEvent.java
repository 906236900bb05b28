// Stand-in for NeoForge's ICancellableEvent: only the members this project calls.
package net.neoforged.bus.api;

/** An event that listeners may cancel; the poster reads {@link #isCanceled()} afterwards. */
public interface ICancellableEvent {
    default void setCanceled(boolean canceled) {
        ((Event) this).canceled = canceled;
    }

    default boolean isCanceled() {
        return ((Event) this).canceled;
    }
}
