// Stand-in for Create's AllBlocks: only the members this project calls.
package com.simibubi.create;

import com.simibubi.create.content.logistics.tableCloth.TableClothBlock;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.world.level.block.Block;

public class AllBlocks {
    public static final BlockEntry<Block> SHAFT = Create.REGISTRATE.block("shaft", Block::new).item().build().register();
    public static final BlockEntry<Block> PACKAGE_FROGPORT = Create.REGISTRATE.block("package_frogport", Block::new).item().build().register();
    /** A table cloth, so shops can be placed (the project's shop scanner looks for TableClothBlocks). */
    public static final BlockEntry<TableClothBlock> WHITE_TABLE_CLOTH = Create.REGISTRATE.block("white_table_cloth", TableClothBlock::new).item().build().register();

    /** Loads the class so the entries above reach the registrate. */
    public static void register() {
    }
}
