// Stand-in for Numismatics' NumismaticsBlockEntities: only the members this project calls.
// (The blaze banker's block entity type, registered as numismatics:blaze_banker.)
package dev.ithundxr.createnumismatics.registry;

import com.tterrag.registrate.util.entry.BlockEntityEntry;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.bank.blaze_banker.BlazeBankerBlockEntity;

public class NumismaticsBlockEntities {
    public static final BlockEntityEntry<BlazeBankerBlockEntity> BLAZE_BANKER =
            Numismatics.REGISTRATE.blockEntity("blaze_banker", BlazeBankerBlockEntity::new).register();

    /** Loads the class so the entry above reaches the registrate. */
    public static void register() {
    }
}
