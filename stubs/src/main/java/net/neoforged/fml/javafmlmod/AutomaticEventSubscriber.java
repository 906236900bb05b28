// Stand-in for NeoForge's AutomaticEventSubscriber: only the members this project calls.
package net.neoforged.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Registers an {@code @EventBusSubscriber} class the way the loader does: nothing when the running
 * side is not in its {@code value()}; otherwise its static {@code @SubscribeEvent} methods go to
 * the bus {@code bus()} names (BOTH: mod-bus events to the mod bus, the rest to the game bus).
 * The host calls {@link #inject(Class, IEventBus)} for each such class of the mod.
 */
public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    @SuppressWarnings("deprecation")
    public static void inject(Class<?> subscriber, IEventBus modBus) {
        EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
        // modid() is ignored here; the loader skips a class whose modid names another mod.
        if (annotation == null || !Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) return;
        switch (annotation.bus()) {
            case GAME -> NeoForge.EVENT_BUS.register(subscriber);
            case MOD -> modBus.register(subscriber);
            case BOTH -> {
                for (Method m : subscriber.getDeclaredMethods()) {
                    SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                    if (sub == null || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1) continue;
                    addListener(IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]) ? modBus : NeoForge.EVENT_BUS, m, sub);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void addListener(IEventBus bus, Method m, SubscribeEvent sub) {
        m.setAccessible(true);
        Class<T> type = (Class<T>) m.getParameterTypes()[0];
        bus.addListener(sub.priority(), sub.receiveCanceled(), type, event -> {
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException re) throw re;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
