// Stand-in for Minecraft's StreamMemberEncoder: only the members this project calls.
package net.minecraft.network.codec;

/** An encoder written as a method of the value ({@code value.write(buf)}). */
@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
