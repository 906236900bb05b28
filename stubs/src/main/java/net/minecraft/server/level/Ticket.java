// Stand-in for Minecraft's Ticket: only the members this project calls.
package net.minecraft.server.level;

import java.util.Objects;

/** One reason a chunk stays loaded: its type, level (lower = stronger) and key. */
public final class Ticket<T> implements Comparable<Ticket<?>> {
    private final TicketType<T> type;
    private final int ticketLevel;
    private final T key;

    Ticket(TicketType<T> type, int ticketLevel, T key) {
        this.type = type;
        this.ticketLevel = ticketLevel;
        this.key = key;
    }

    public TicketType<T> getType() { return type; }
    public int getTicketLevel() { return ticketLevel; }
    public T getKey() { return key; }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Ticket<?> other) {
        int byLevel = Integer.compare(ticketLevel, other.ticketLevel);
        if (byLevel != 0) return byLevel;
        int byType = Integer.compare(System.identityHashCode(type), System.identityHashCode(other.type));
        if (byType != 0) return byType;
        return type.getComparator().compare(key, (T) other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Ticket<?> t && type == t.type && ticketLevel == t.ticketLevel && Objects.equals(key, t.key);
    }

    @Override
    public int hashCode() { return Objects.hash(type, ticketLevel, key); }

    /**
     * Vanilla tickets also record the tick they were created and append it to this text; this stub
     * keeps no creation tick.
     */
    @Override
    public String toString() { return "Ticket[" + type + " " + ticketLevel + " (" + key + ")]"; }
}
