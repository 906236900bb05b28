/*
 * A container menu with no slots that carries the player, level and block position of an opened
 * screen. The buffer constructor reads the position written when the menu was opened. stillValid
 * always returns true, and shift-click moves nothing.
 */
package net.elnerex.brassworkscore.foundation.menu;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class VoteMenu extends AbstractContainerMenu {
	public final Level level;
	public final Player player;
	public final BlockPos pos;
	/**
	 * Free-form key/value state. The getter returns this same map, so every caller shares and
	 * mutates it.
	 */
	private final Map<String, Object> menuState = new HashMap<>();

	public VoteMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(id, inv, extraData.readBlockPos());
	}

	public VoteMenu(int id, Inventory inv, BlockPos pos) {
		super(BrassworkscoreModMenus.VOTE_MENU.get(), id);
		this.player = inv.player;
		this.level = inv.player.level();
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

	public Map<String, Object> getMenuState() {
		return menuState;
	}
}
