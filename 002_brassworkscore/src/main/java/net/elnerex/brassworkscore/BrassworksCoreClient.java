/*
 * Runs the client-only part of mod construction, using the mod bus, the game bus and the mod
 * container it is handed. It initializes partial models, the queue handler and the syntax
 * highlighter, and registers the client config together with its in-game screen. It then hooks
 * shader setup onto the mod bus and the tutorial command and login handling onto the game bus.
 */
package net.elnerex.brassworkscore;

import net.createmod.catnip.config.ui.BaseConfigScreen;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.elnerex.brassworkscore.content.queue.QueueHandler;
import net.elnerex.brassworkscore.content.tutorial.TutorialClientCommand;
import net.elnerex.brassworkscore.content.tutorial.TutorialJoinHandler;
import net.elnerex.brassworkscore.foundation.config.ClientConfig;
import net.elnerex.brassworkscore.foundation.markdown.render.SyntaxHighlighter;
import net.elnerex.brassworkscore.foundation.render.BrassPartialModels;
import net.elnerex.brassworkscore.foundation.render.BrassShaders;

public class BrassworksCoreClient {
    public static void onCtorClient(IEventBus modEventBus, IEventBus forgeEventBus, ModContainer modContainer) {
        BrassPartialModels.init();
        
        // Register Config Screen
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, (IConfigScreenFactory) (container, parent) -> new BaseConfigScreen(parent, "brassworkscore"));
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "brassworkscore/brassworkscore-client.toml");
        
        QueueHandler.init();
        SyntaxHighlighter.init();

        modEventBus.addListener(BrassShaders::init);
        forgeEventBus.addListener(TutorialClientCommand::register);
        forgeEventBus.addListener(TutorialJoinHandler::onLogin);
    }
}
