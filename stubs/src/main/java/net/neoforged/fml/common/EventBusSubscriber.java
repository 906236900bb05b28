// Stand-in for NeoForge's EventBusSubscriber: only the members this project calls.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

/**
 * Marks a class whose static {@code @SubscribeEvent} methods the host registers at start (see
 * AutomaticEventSubscriber), when the running side is among {@link #value()}: on the bus
 * {@link #bus()} names, or by default each on the bus its event belongs to.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    /** Deprecated in 1.21.1: by default the bus follows each listener's event type. */
    @Deprecated
    Bus bus() default Bus.BOTH;

    enum Bus {
        /** NeoForge.EVENT_BUS */
        GAME,
        /** the mod's own bus */
        MOD,
        /** mod-bus events (IModBusEvent) to the mod bus, the others to the game bus */
        BOTH
    }
}
