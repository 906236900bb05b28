// Stand-in for Numismatics' Numismatics: only the members this project calls.
// (The mod's entry class: the bank, and its registration.)
package dev.ithundxr.createnumismatics;

import com.simibubi.create.foundation.data.CreateRegistrate;

import dev.ithundxr.createnumismatics.content.backend.GlobalBankManager;
import dev.ithundxr.createnumismatics.content.bank.BankScreen;
import dev.ithundxr.createnumismatics.registry.NumismaticsDataComponents;
import dev.ithundxr.createnumismatics.registry.NumismaticsItems;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

/** Numismatics' entry class: the bank, and the registrate its items are registered with. */
@Mod(Numismatics.MOD_ID)
public class Numismatics {
    public static final String MOD_ID = "numismatics";
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);
    public static final GlobalBankManager BANK = new GlobalBankManager();

    public Numismatics(IEventBus modEventBus, ModContainer modContainer) {
        init(modEventBus);
        // The client shows the bank menu with the bank screen.
        modEventBus.addListener(net.neoforged.neoforge.client.event.RegisterMenuScreensEvent.class,
                event -> event.register(dev.ithundxr.createnumismatics.registry.NumismaticsMenuTypes.BANK.get(), BankScreen::new));
    }

    public static void init(IEventBus modEventBus) {
        NumismaticsItems.register();
        dev.ithundxr.createnumismatics.registry.NumismaticsBlockEntities.register();
        REGISTRATE.registerEventListeners(modEventBus);
        NumismaticsDataComponents.DATA_COMPONENTS.register(modEventBus);
        dev.ithundxr.createnumismatics.registry.NumismaticsMenuTypes.MENUS.register(modEventBus);
    }

    public static ResourceLocation asResource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
