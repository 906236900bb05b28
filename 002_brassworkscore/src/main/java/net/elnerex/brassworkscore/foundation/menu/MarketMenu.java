/*
 * A container menu with no slots that holds just the opening player and a block position. The
 * buffer constructor reads that position from the data written when opening. stillValid always
 * returns true, and quick-move always returns an empty stack.
 */
package net.elnerex.brassworkscore.foundation.menu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class MarketMenu extends AbstractContainerMenu {
	public final Player player;
	public final BlockPos pos;

	public MarketMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(id, inv, extraData.readBlockPos());
	}

	public MarketMenu(int id, Inventory inv, BlockPos pos) {
		super(BrassworkscoreModMenus.MARKET_MENU.get(), id);
		this.player = inv.player;
		this.pos = pos;
	}

	@Override
	public boolean stillValid(Player player) {
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}
}
