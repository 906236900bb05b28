// Stand-in for Registrate's AbstractRegistrate: only the members this project calls.
package com.tterrag.registrate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.tterrag.registrate.builders.BlockBuilder;
import com.tterrag.registrate.builders.BlockEntityBuilder;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.builders.NoConfigBuilder;
import com.tterrag.registrate.providers.ProviderType;
import com.tterrag.registrate.providers.RegistrateBlockstateProvider;
import com.tterrag.registrate.providers.RegistrateItemModelProvider;
import com.tterrag.registrate.providers.RegistrateLangProvider;
import com.tterrag.registrate.providers.RegistrateProvider;
import com.tterrag.registrate.providers.loot.RegistrateBlockLootTables;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.GameData;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Keeps a mod's builder-made entries. {@link #registerEventListeners(IEventBus)} attaches it to the
 * mod bus: when the host fires registration, each registry's entries are created in the order they
 * were registered, go into the registry, and their entries' get() answers; then the entry's
 * onRegister callbacks run, and callbacks waiting for that registry. A data run gets its builders'
 * block states, item models and language entries.
 */
public abstract class AbstractRegistrate<S extends AbstractRegistrate<S>> {
    private final String modid;
    private final Map<ResourceKey<?>, Registration<?, ?>> registrations = new LinkedHashMap<>();
    private final Map<ResourceKey<?>, List<NonNullConsumer<?>>> registerCallbacks = new HashMap<>();
    private final Map<ResourceLocation, List<Runnable>> afterRegisterCallbacks = new HashMap<>();
    private final Set<ResourceLocation> completedRegistries = new HashSet<>();
    /** Per provider type: the generators of entries (one an entry, the last set wins) and the added ones. */
    private final Map<ProviderType<?>, Map<Object, NonNullConsumer<?>>> dataGenerators = new HashMap<>();
    private final Map<TagKey<?>, List<ResourceLocation>> tags = new LinkedHashMap<>();
    private final List<Consumer<RegistrateBlockLootTables>> lootGenerators = new ArrayList<>();
    private ResourceKey<CreativeModeTab> defaultCreativeTab;

    private record Registration<R, T extends R>(ResourceKey<? extends Registry<R>> type, ResourceKey<R> key,
                                                 NonNullSupplier<? extends T> creator, RegistryEntry<R, T> entry) {
    }

    protected AbstractRegistrate(String modid) {
        this.modid = modid;
    }

    public String getModid() {
        return modid;
    }

    @SuppressWarnings("unchecked")
    protected final S self() {
        return (S) this;
    }

    public S registerEventListeners(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
        bus.addListener(GatherDataEvent.class, this::onData);
        return self();
    }

    public S defaultCreativeTab(ResourceKey<CreativeModeTab> tab) {
        this.defaultCreativeTab = tab;
        return self();
    }

    public ResourceKey<CreativeModeTab> getDefaultCreativeTab() {
        return defaultCreativeTab;
    }

    // --- builders ---

    public <T extends Item> ItemBuilder<T, S> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return item(self(), name, factory);
    }

    public <T extends Item, P> ItemBuilder<T, P> item(P parent, String name, NonNullFunction<Item.Properties, T> factory) {
        return ItemBuilder.create(this, parent, name, factory);
    }

    public <T extends Block> BlockBuilder<T, S> block(String name, NonNullFunction<BlockBehaviour.Properties, T> factory) {
        return BlockBuilder.create(this, self(), name, factory);
    }

    public <T extends BlockEntity> BlockEntityBuilder<T, S> blockEntity(String name, BlockEntityBuilder.BlockEntityFactory<T> factory) {
        return BlockEntityBuilder.create(this, self(), name, factory);
    }

    public <R, T extends R> NoConfigBuilder<R, T, S> generic(String name, ResourceKey<? extends Registry<R>> registryType, NonNullSupplier<T> factory) {
        return new NoConfigBuilder<>(this, self(), name, registryType, factory);
    }

    // --- what builders call ---

    /** Records a builder's entry; its value is made when the host fires registration. */
    public synchronized <R, T extends R> RegistryEntry<R, T> accept(String name, ResourceKey<? extends Registry<R>> type, NonNullSupplier<? extends T> creator,
                                                                    NonNullFunction<ResourceKey<R>, ? extends RegistryEntry<R, T>> entryFactory) {
        ResourceKey<R> key = ResourceKey.create(type, ResourceLocation.fromNamespaceAndPath(modid, name));
        if (registrations.containsKey(key)) throw new IllegalArgumentException("Duplicate registration " + key);
        RegistryEntry<R, T> entry = entryFactory.apply(key);
        registrations.put(key, new Registration<>(type, key, creator, entry));
        GameData.noteRegistry(type);
        return entry;
    }

    @SuppressWarnings("unchecked")
    public synchronized <R, T extends R> RegistryEntry<R, T> get(String name, ResourceKey<? extends Registry<R>> type) {
        Registration<?, ?> r = registrations.get(ResourceKey.create(type, ResourceLocation.fromNamespaceAndPath(modid, name)));
        if (r == null) throw new IllegalArgumentException("Unknown registration " + name + " for type " + type);
        return (RegistryEntry<R, T>) r.entry();
    }

    public synchronized boolean isRegistered(ResourceKey<? extends Registry<?>> type) {
        return completedRegistries.contains(type.location());
    }

    public synchronized <R, T extends R> void addRegisterCallback(String name, ResourceKey<? extends Registry<R>> type, NonNullConsumer<? super T> callback) {
        registerCallbacks.computeIfAbsent(ResourceKey.create(type, ResourceLocation.fromNamespaceAndPath(modid, name)), k -> new ArrayList<>()).add(callback);
    }

    public synchronized void addRegisterCallback(ResourceKey<? extends Registry<?>> type, Runnable callback) {
        afterRegisterCallbacks.computeIfAbsent(type.location(), k -> new ArrayList<>()).add(callback);
    }

    /** Sets the entry's generator of that type, replacing the one it had. */
    public synchronized <P extends RegistrateProvider, R> void setDataGenerator(String entry, ResourceKey<? extends Registry<R>> registryType,
                                                                                ProviderType<P> type, NonNullConsumer<? extends P> cons) {
        dataGenerators.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(ResourceKey.create(registryType, ResourceLocation.fromNamespaceAndPath(modid, entry)), cons);
    }

    /** Adds a generator of that type that belongs to no entry. */
    public synchronized <P extends RegistrateProvider> S addDataGenerator(ProviderType<P> type, NonNullConsumer<? extends P> cons) {
        dataGenerators.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(new Object(), cons);
        return self();
    }

    /** Runs every data generator of that type against the provider. */
    @SuppressWarnings("unchecked")
    public <P extends RegistrateProvider> void genData(ProviderType<P> type, P gen) {
        List<NonNullConsumer<?>> generators;
        synchronized (this) {
            generators = List.copyOf(dataGenerators.getOrDefault(type, Map.of()).values());
        }
        for (NonNullConsumer<?> c : generators) ((NonNullConsumer<P>) c).accept(gen);
    }

    public synchronized void addTag(TagKey<?> tag, ResourceLocation id) {
        tags.computeIfAbsent(tag, k -> new ArrayList<>()).add(id);
    }

    /** The ids this registrate's builders put in the tag. */
    public synchronized List<ResourceLocation> getTagged(TagKey<?> tag) {
        return List.copyOf(tags.getOrDefault(tag, List.of()));
    }

    public synchronized void addLootGenerator(Consumer<RegistrateBlockLootTables> generator) {
        lootGenerators.add(generator);
    }

    public void genLoot(RegistrateBlockLootTables tables) {
        for (Consumer<RegistrateBlockLootTables> g : lootGenerators) g.accept(tables);
    }

    // --- data generation ---

    /** The client data of what was registered here: block states, then item models, then the en_us language file. */
    private void onData(GatherDataEvent event) {
        if (!event.getModContainer().getModId().equals(modid)) return; // the mods share one bus here
        // Only these three providers are added, so ids put in tags by addTag and generators from
        // addLootGenerator are never written out. Registrate adds a provider for each of its
        // provider types, tags and loot tables among them.
        DataGenerator generator = event.getGenerator();
        generator.addProvider(event.includeClient(), new RegistrateBlockstateProvider(this, generator.getPackOutput(), event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new RegistrateItemModelProvider(this, generator.getPackOutput(), event.getExistingFileHelper()));
        generator.addProvider(event.includeClient(), new RegistrateLangProvider(this, generator.getPackOutput()));
    }

    // --- registration ---

    private void onRegister(RegisterEvent event) {
        List<Registration<?, ?>> todo = new ArrayList<>();
        synchronized (this) {
            for (Registration<?, ?> r : registrations.values()) {
                if (r.type().equals(event.getRegistryKey())) todo.add(r);
            }
        }
        for (Registration<?, ?> r : todo) register(event, r);
        List<Runnable> after;
        synchronized (this) {
            completedRegistries.add(event.getRegistryKey().location());
            after = afterRegisterCallbacks.remove(event.getRegistryKey().location());
        }
        if (after != null) after.forEach(Runnable::run);
    }

    @SuppressWarnings("unchecked")
    private <R, T extends R> void register(RegisterEvent event, Registration<R, T> r) {
        T value = r.creator().get();
        event.register(r.type(), r.key().location(), () -> value);
        r.entry().bind(value);
        List<NonNullConsumer<?>> callbacks;
        synchronized (this) {
            callbacks = registerCallbacks.remove(r.key());
        }
        if (callbacks != null) {
            for (NonNullConsumer<?> c : callbacks) ((NonNullConsumer<? super T>) c).accept(value);
        }
    }
}
