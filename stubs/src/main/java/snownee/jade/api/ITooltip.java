// Stand-in for Jade's ITooltip: only the members this project calls.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

/** The lines of the tooltip being built. */
public interface ITooltip {
    void add(Component component);
}
