/*
 * Registers the mod's menu types under the brassworkscore namespace through one deferred register,
 * exposing each as a supplier that yields the registered type once registration has run.
 */
package net.elnerex.brassworkscore.foundation.menu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BrassworkscoreModMenus {
	/**
	 * Entries only exist after this register is attached to the mod event bus, so reading any
	 * supplier earlier fails.
	 */
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "brassworkscore");
	/**
	 * IMenuTypeExtension.create passes the server's extra data buffer to the factory, so the
	 * referenced constructor must accept it.
	 */
	public static final Supplier<MenuType<VoteMenu>> VOTE_MENU = MENUS.register("vote_menu", () -> IMenuTypeExtension.create(VoteMenu::new));
	public static final Supplier<MenuType<ChristmasMenu>> CHRISTMAS_MENU = MENUS.register("christmas_menu", () -> IMenuTypeExtension.create(ChristmasMenu::new));
	public static final Supplier<MenuType<VoteMenu>> LEADERBOARD_MENU = MENUS.register("leaderboard_menu", () -> IMenuTypeExtension.create(VoteMenu::new));
	public static final Supplier<MenuType<VoteMenu>> MARKET_MENU = MENUS.register("market_menu", () -> IMenuTypeExtension.create(VoteMenu::new));}
