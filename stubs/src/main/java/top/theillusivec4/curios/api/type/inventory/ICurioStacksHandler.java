// Stand-in for Curios' ICurioStacksHandler: only the members this project calls.
// (The slots of one curio slot type.)
package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

public interface ICurioStacksHandler {
    IItemHandlerModifiable getStacks();
}
