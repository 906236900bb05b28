// Stand-in for Create's TableClothBlock: only the members this project calls.
package com.simibubi.create.content.logistics.tableCloth;

import com.simibubi.create.AllBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A table cloth; with a price set it works as a shop. */
public class TableClothBlock extends Block implements EntityBlock {
    public TableClothBlock(Properties properties) {
        super(properties);
    }

    public BlockEntityType<? extends TableClothBlockEntity> getBlockEntityType() {
        return AllBlockEntityTypes.TABLE_CLOTH.get();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TableClothBlockEntity(getBlockEntityType(), pos, state);
    }
}
