// Stand-in for Create's AllBlockEntityTypes: only the members this project calls.
// (The block entity types the stand-ins use.)
package com.simibubi.create;

import com.simibubi.create.content.logistics.tableCloth.TableClothBlockEntity;
import com.tterrag.registrate.util.entry.BlockEntityEntry;

public class AllBlockEntityTypes {
    public static final BlockEntityEntry<TableClothBlockEntity> TABLE_CLOTH =
            Create.REGISTRATE.blockEntity("table_cloth", TableClothBlockEntity::new).validBlocks(AllBlocks.WHITE_TABLE_CLOTH).register();

    /** Loads the class so the entries above reach the registrate. */
    public static void register() {
    }
}
