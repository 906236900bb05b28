// Stand-in for Minecraft's OptionInstance: only the members this project calls.
package net.minecraft.client;

/** One client option: keeps its value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initialValue) {
        this.value = initialValue;
    }

    public T get() { return value; }
    /**
     * Stores any value here; Minecraft checks it against the option's allowed values and runs the
     * option's update callback.
     */
    public void set(T value) { this.value = value; }
}
