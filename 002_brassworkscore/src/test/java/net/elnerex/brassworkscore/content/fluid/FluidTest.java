/*
 * Places a fluid trash can and takes its fluid handler from the top face. Fills report full
 * acceptance in both simulate and execute modes, yet the tank stays empty and nothing drains. An
 * empty stack fills nothing, and the north face has no handler.
 */
package net.elnerex.brassworkscore.content.fluid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.elnerex.brassworkscore.HostTest;
import net.elnerex.brassworkscore.foundation.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

/** E1 fluid trash can: its fluid capability, offered from the top, takes any fluid and keeps none. */
class FluidTest extends HostTest {
    @Test
    void trashCanVoidsFluidPipedInFromAbove() {
        Level level = host.player.level();
        BlockPos pos = new BlockPos(730, 61, 730);
        level.setBlock(pos, ModBlocks.FLUID_TRASH_CAN.get().defaultBlockState(), 3);
        // With null state and block entity, the lookup reads both from the level.
        IFluidHandler handler = Capabilities.FluidHandler.BLOCK.getCapability(level, pos, null, null, Direction.UP);

        assertEquals(1000, handler.fill(new FluidStack(Fluids.LAVA, 1000), FluidAction.SIMULATE));
        // 250,000 mB, far beyond a bucket, is still taken whole, so there is no capacity limit.
        assertEquals(250_000, handler.fill(new FluidStack(Fluids.LAVA, 250_000), FluidAction.EXECUTE));
        assertTrue(handler.getFluidInTank(0).isEmpty() && handler.drain(1000, FluidAction.EXECUTE).isEmpty());
        // An empty stack counts as nothing filled.
        assertEquals(0, handler.fill(FluidStack.EMPTY, FluidAction.EXECUTE));
        // Only the top face is offered; north gives no handler.
        assertNull(Capabilities.FluidHandler.BLOCK.getCapability(level, pos, null, null, Direction.NORTH));
    }
}
