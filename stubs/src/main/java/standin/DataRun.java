// Stand-in host: NeoForge's data run (the game started with --data --mod <id> --output <folder>), which has a mod's providers write their files.
package standin;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.DataGenerator;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Boots the mods, fires GatherDataEvent on the mod bus for the mod (client and server data), and runs
 * the providers it added, writing under the output folder. Usage: {@code DataRun <output folder> <mod id>}.
 */
public final class DataRun {
    private DataRun() {
    }

    public static void main(String[] args) throws IOException {
        try {
            run(StandInHost.boot(), Path.of(args[0]).toAbsolutePath(), args[1]);
        } catch (Throwable failure) {
            failure.printStackTrace();
            System.exit(1); // the host's threads (its web service) would keep the process alive
        }
        System.exit(0);
    }

    public static void run(StandInHost host, Path output, String modId) throws IOException {
        DataGenerator generator = new DataGenerator(output, null, true);
        var config = new GatherDataEvent.DataGeneratorConfig(Set.of(modId), output, List.of(),
                CompletableFuture.completedFuture(host.server.registryAccess()), true, true, false, false, false, false, List.of(generator));
        host.modBus.post(new GatherDataEvent(ModList.get().getModContainerById(modId).orElseThrow(), generator, config, new ExistingFileHelper()));
        generator.run();
    }
}
