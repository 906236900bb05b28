// Stand-in for Curios' CuriosItemHandler: only the members this project calls.
// (The curio slots of one entity (slot types are added as used).)
package top.theillusivec4.curios.common.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosItemHandler implements ICuriosItemHandler {
    /**
     * Slot types start empty. Curios fills them from its slot configuration.
     */
    private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

    @Override
    public Map<String, ICurioStacksHandler> getCurios() {
        return curios;
    }

    /** Adds a slot type with the given number of slots (keeps an existing one). */
    public ICurioStacksHandler addSlotType(String identifier, int size) {
        return curios.computeIfAbsent(identifier, id -> {
            ItemStackHandler stacks = new ItemStackHandler(size);
            return () -> stacks;
        });
    }
}
