// Stand-in for Registrate's RegistrateBlockLootTables: only the members this project calls.
package com.tterrag.registrate.providers.loot;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/** Block loot tables from the block builders' loot generators (kept per block). */
public class RegistrateBlockLootTables {
    private final Map<Block, LootTable.Builder> tables = new LinkedHashMap<>();

    public void add(Block block, LootTable.Builder table) {
        tables.put(block, table);
    }

    public void dropSelf(Block block) {
        // Unlike vanilla's dropSelf, this table has no survives-explosion condition.
        add(block, LootTable.lootTable().withPool(LootPool.lootPool().setRolls(ConstantValue.exactly(1)).add(LootItem.lootTableItem(block))));
    }

    public Map<Block, LootTable.Builder> getTables() {
        return tables;
    }
}
