package net.elnerex.brassworkscore.content.fluid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Backs the fluid trash can. It stores nothing: its fluid handler takes every fluid offered and
 * destroys it.
 */
public class FluidTrashCanBlockEntity extends BlockEntity {

    /**
     * The same instance is handed to every caller of getVoidHandler.
     */
    private final IFluidHandler voidHandler = new IFluidHandler() {
        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            // Always empty, so pipes never see anything to pull out.
            return FluidStack.EMPTY;
        }

        @Override
        public int getTankCapacity(int tank) {
            // The largest int, so a caller checking free space against this capacity never finds
            // the tank full.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            return true;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            // Reports the whole amount as accepted, for simulation and execution alike; the fluid
            // is simply not kept.
            return resource.isEmpty() ? 0 : resource.getAmount();
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Nothing is stored, so there is never anything to drain.
            return FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return FluidStack.EMPTY;
        }
    };

    public FluidTrashCanBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IFluidHandler getVoidHandler() {
        return voidHandler;
    }
}
