// Stand-in for catnip's Couple: only the members this project calls.
package net.createmod.catnip.data;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

/** A pair of two values of the same type; equal when both halves are equal. */
public class Couple<T> {
    protected T first;
    protected T second;

    protected Couple(T first, T second) {
        this.first = first;
        this.second = second;
    }

    public static <T> Couple<T> create(T first, T second) {
        return new Couple<>(first, second);
    }

    public static <T> Couple<T> create(Supplier<T> factory) {
        return new Couple<>(factory.get(), factory.get());
    }

    public T getFirst() { return first; }
    public T getSecond() { return second; }
    public void setFirst(T first) { this.first = first; }
    public void setSecond(T second) { this.second = second; }

    public T get(boolean first) { return first ? this.first : this.second; }

    public void set(boolean first, T value) {
        if (first) this.first = value; else this.second = value;
    }

    public <S> Couple<S> map(Function<T, S> function) {
        return new Couple<>(function.apply(first), function.apply(second));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Couple<?> c && Objects.equals(first, c.first) && Objects.equals(second, c.second);
    }

    @Override
    public int hashCode() { return Objects.hash(first, second); }

    @Override
    public String toString() { return "(" + first + ", " + second + ")"; }
}
