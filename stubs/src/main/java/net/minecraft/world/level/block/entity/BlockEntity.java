// Stand-in for Minecraft's BlockEntity: only the members this project calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Data kept at one block position: its type, position, state, level, removed flag and custom data. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    protected boolean remove;
    private CompoundTag persistentData;

    protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = blockState;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState blockState) {
        this.blockState = blockState;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean hasLevel() {
        return level != null;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        this.remove = true;
    }

    public void clearRemoved() {
        this.remove = false;
    }

    public void onLoad() {
    }

    /** NeoForge's IBlockEntityExtension: called when the chunk holding it unloads. */
    public void onChunkUnloaded() {
    }

    /** Marks the chunk as changed; the stand-in level keeps block entities in memory. */
    public void setChanged() {
    }

    /** NeoForge's IBlockEntityExtension: free-form data saved with the block entity. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    /**
     * Vanilla also applies the data components stored in the tag. This stub only restores
     * NeoForgeData and calls loadAdditional.
     */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData").copy();
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        if (persistentData != null && !persistentData.isEmpty()) tag.put("NeoForgeData", persistentData.copy());
        return tag;
    }

    public final CompoundTag saveWithId(HolderLookup.Provider registries) {
        CompoundTag tag = saveWithoutMetadata(registries);
        // Vanilla throws when the type has no registered id. This stub just leaves the "id" key
        // out of the tag.
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
        if (id != null) tag.putString("id", id.toString());
        return tag;
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadWithComponents(tag, registries);
    }
}
