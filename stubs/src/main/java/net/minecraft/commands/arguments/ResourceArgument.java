// Stand-in for Minecraft's ResourceArgument: only the members this project calls.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

/** An entry of a built-in registry, by id. */
public class ResourceArgument<T> implements ArgumentType<Holder.Reference<T>> {
    private final ResourceKey<? extends Registry<T>> registryKey;

    public ResourceArgument(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> ResourceArgument<T> resource(CommandBuildContext context, ResourceKey<? extends Registry<T>> registryKey) {
        return new ResourceArgument<>(context, registryKey);
    }

    @SuppressWarnings("unchecked")
    public static <T> Holder.Reference<T> getResource(CommandContext<CommandSourceStack> context, String name,
                                                    ResourceKey<Registry<T>> registryKey) throws CommandSyntaxException {
        // The registry key argument is not checked here, while Minecraft's getResource throws when
        // the parsed entry belongs to another registry.
        return (Holder.Reference<T>) context.getArgument(name, Holder.Reference.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Holder.Reference<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        ResourceLocation id = ResourceLocationArgument.readId(reader);
        // Only built-in registries are searched here and the build context is unused, while
        // Minecraft resolves the key through that context, which also covers data-driven
        // registries.
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        Optional<Holder.Reference<T>> holder = registry == null ? Optional.empty() : registry.getHolder(ResourceKey.create(registryKey, id));
        if (holder.isEmpty()) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage(
                    "Can't find element '" + id + "' of type '" + registryKey.location() + "'")).createWithContext(reader);
        }
        return holder.get();
    }
}
