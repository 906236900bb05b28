// Stand-in for NeoForge's BlockCapability: only the members this project calls.
package net.neoforged.neoforge.capabilities;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A capability blocks can expose, queried with a context (usually the side). */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Class<T> typeClass;
    private final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> providers = new ConcurrentHashMap<>();

    private BlockCapability(ResourceLocation name, Class<T> typeClass) {
        this.name = name;
        this.typeClass = typeClass;
    }

    /**
     * Each call makes a new instance in this stub, while NeoForge returns the same capability for
     * the same name.
     */
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return new BlockCapability<>(name, typeClass);
    }

    public ResourceLocation name() {
        return name;
    }

    public Class<T> typeClass() {
        return typeClass;
    }

    @SuppressWarnings("unchecked")
    <BE extends BlockEntity> void register(BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        providers.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }

    /** The capability of the block entity at pos (looked up when not given), or null. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        // This stub ignores the state argument and asks only the providers registered for the
        // block entity's type, while NeoForge also asks providers registered for the block.
        BlockEntity be = blockEntity != null ? blockEntity : level.getBlockEntity(pos);
        if (be == null) return null;
        for (ICapabilityProvider<BlockEntity, C, T> p : providers.getOrDefault(be.getType(), List.of())) {
            T result = p.getCapability(be, context);
            if (result != null) return result;
        }
        return null;
    }
}
