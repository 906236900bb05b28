// Stand-in for Numismatics' NumismaticsMenuTypes: only the members this project calls.
// (The bank terminal's menu type; its client side is made from the account data the server sent.)
package dev.ithundxr.createnumismatics.registry;

import java.util.function.Supplier;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.bank.BankMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class NumismaticsMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, Numismatics.MOD_ID);

    public static final Supplier<MenuType<BankMenu>> BANK = MENUS.register("bank", () -> IMenuTypeExtension.create(BankMenu::new));
}
