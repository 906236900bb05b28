// Stand-in for Create's DisplayLinkContext: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** What a display source sees of the link: the level, the source position and the source's settings. */
public class DisplayLinkContext {
    private final Level level;
    private final BlockPos sourcePos;
    private final CompoundTag sourceConfig;

    public DisplayLinkContext(Level level, BlockPos sourcePos, CompoundTag sourceConfig) {
        this.level = level;
        this.sourcePos = sourcePos;
        this.sourceConfig = sourceConfig;
    }

    public Level level() { return level; }

    public BlockPos getSourcePos() { return sourcePos; }

    public BlockEntity getSourceBlockEntity() {
        return level.getBlockEntity(sourcePos);
    }

    public CompoundTag sourceConfig() { return sourceConfig; }
}
