// Stand-in for NeoForge's EventBus: only the members this project calls.
package net.neoforged.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventClassChecker;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * A working event bus. Listeners run by priority (HIGHEST first), then in the order they were
 * added. A consumer added without its event class is tried with each posted event: the lambda's
 * own cast to its parameter type throws ClassCastException before any of the listener's code
 * runs, which marks the event class as "not this listener's" (remembered, so it is tried once).
 */
public class EventBus implements IEventBus {
    private static final String DELIVER = "deliverUntyped";

    private final IEventClassChecker checker;
    private final Object lock = new Object();
    private volatile Listener[] listeners = new Listener[0];
    private long sequence;

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> eventType; // null: unknown until tried (plain consumer)
        final Consumer<Event> consumer;
        final Object owner;
        final long order;
        final Set<Class<?>> rejected = ConcurrentHashMap.newKeySet();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> eventType, Consumer<Event> consumer, Object owner, long order) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.eventType = eventType;
            this.consumer = consumer;
            this.owner = owner;
            this.order = order;
        }
    }

    public EventBus(IEventClassChecker checker) {
        this.checker = checker;
    }

    @SuppressWarnings("unchecked")
    private void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer, Object owner) {
        // A consumer added without its class skips the checker here, so a mod bus takes one for
        // any event; NeoForge resolves the consumer's event type on adding and throws when it
        // cannot or when the checker rejects it.
        if (type != null) checker.check((Class<? extends Event>) type);
        synchronized (lock) {
            Listener[] next = Arrays.copyOf(listeners, listeners.length + 1);
            next[next.length - 1] = new Listener(priority, receiveCanceled, type, consumer, owner, sequence++);
            Arrays.sort(next, Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order));
            listeners = next;
        }
    }

    @SuppressWarnings("unchecked")
    private static Consumer<Event> erase(Consumer<?> consumer) {
        return (Consumer<Event>) consumer;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(EventPriority.NORMAL, false, null, erase(listener), listener);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        add(EventPriority.NORMAL, false, eventType, erase(listener), listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        add(priority, false, null, erase(listener), listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> listener) {
        add(priority, receiveCanceled, null, erase(listener), listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(priority, receiveCanceled, eventType, erase(listener), listener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        // A target registered twice gets its methods added twice, and each then runs twice per
        // post; NeoForge ignores a target it already holds.
        boolean statics = target instanceof Class<?>;
        Class<?> start = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        List<Method> found = new ArrayList<>();
        for (Class<?> c = start; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (!seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event parameter");
                }
                found.add(m);
            }
        }
        for (Method m : found) {
            checker.check((Class<? extends Event>) m.getParameterTypes()[0]);
        }
        for (Method m : found) {
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            add(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], event -> invoke(m, receiver, event), target);
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            EventBus.<RuntimeException>sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> void sneakyThrow(Throwable t) throws X {
        throw (X) t;
    }

    @Override
    public void unregister(Object target) {
        synchronized (lock) {
            listeners = Arrays.stream(listeners).filter(l -> l.owner != target).toArray(Listener[]::new);
        }
    }

    @Override
    public <T extends Event> T post(T event) {
        Class<?> type = event.getClass();
        for (Listener l : listeners) {
            if (event instanceof ICancellableEvent c && c.isCanceled() && !l.receiveCanceled) continue;
            if (l.eventType != null) {
                if (l.eventType.isInstance(event)) l.consumer.accept(event);
            } else if (!l.rejected.contains(type)) {
                // NeoForge delivers only by the type fixed when the listener was added; here each
                // new event class is tried once and, if the lambda's cast fails, remembered as
                // rejected, while a cast failure inside the listener's own code is rethrown.
                deliverUntyped(l, event);
            }
        }
        return event;
    }

    private void deliverUntyped(Listener l, Event event) {
        try {
            l.consumer.accept(event);
        } catch (ClassCastException e) {
            if (!thrownAtLambdaCast(e)) throw e;
            l.rejected.add(event.getClass());
        }
    }

    /** True when nothing but the lambda's own (hidden) frame lies above {@link #deliverUntyped}. */
    private static boolean thrownAtLambdaCast(ClassCastException e) {
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) return true; // trace omitted by the VM (fast throw): treated as the cast
        int i = 0;
        while (i < trace.length && trace[i].getClassName().contains("$$Lambda")) i++;
        return i < trace.length && trace[i].getClassName().equals(EventBus.class.getName()) && trace[i].getMethodName().equals(DELIVER);
    }
}
