// Stand-in for NeoForge's BusBuilder: only the members this project calls.
package net.neoforged.bus.api;

import net.neoforged.bus.EventBus;

/**
 * Creates event buses: {@code BusBuilder.builder().build()}. A mod bus is built with
 * {@code markerType(IModBusEvent.class)}: it then accepts only listeners for events of that type.
 */
public final class BusBuilder {
    private IEventClassChecker checker = eventClass -> {
    };

    private BusBuilder() {
    }

    public static BusBuilder builder() {
        return new BusBuilder();
    }

    public BusBuilder classChecker(IEventClassChecker checker) {
        this.checker = checker;
        return this;
    }

    public BusBuilder markerType(Class<?> markerInterface) {
        return classChecker(eventClass -> {
            if (!markerInterface.isAssignableFrom(eventClass)) {
                throw new IllegalArgumentException("This bus only accepts subclasses of " + markerInterface + ", which " + eventClass + " is not.");
            }
        });
    }

    public IEventBus build() {
        return new EventBus(checker);
    }
}
