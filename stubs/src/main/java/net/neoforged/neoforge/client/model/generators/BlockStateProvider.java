// Stand-in for NeoForge's BlockStateProvider: only the members this project calls.
package net.neoforged.neoforge.client.model.generators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import com.google.gson.JsonObject;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Generates blockstate files (and block models) under {@code assets/<modid>/}. */
public abstract class BlockStateProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final BlockModelProvider blockModels;
    private final Map<ResourceLocation, JsonObject> blockStates = new LinkedHashMap<>();

    protected BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        // This stub builds only a block model provider, while NeoForge's BlockStateProvider also
        // makes an item model provider and writes its models in the same run.
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {
            }
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() {
        return blockModels;
    }

    public ResourceLocation modLoc(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public ResourceLocation mcLoc(String name) {
        return ResourceLocation.withDefaultNamespace(name);
    }

    public void simpleBlock(Block block, ModelFile model) {
        JsonObject variants = new JsonObject();
        variants.add("", variant(model, 0));
        put(block, variants);
    }

    /** Facing north at 0, the model turned 90 degrees per step clockwise (east, south, west). */
    public void horizontalBlock(Block block, ModelFile model) {
        JsonObject variants = new JsonObject();
        String[] facings = {"north", "east", "south", "west"};
        for (int i = 0; i < facings.length; i++) variants.add("facing=" + facings[i], variant(model, i * 90));
        put(block, variants);
    }

    /**
     * One variant per state of the block, keyed by its property values (by property name): the model and
     * the x and y rotations the functions give for that state (the stand-in's form of getVariantBuilder's forAllStates).
     */
    public void variantsForAllStates(Block block, Function<BlockState, ModelFile> model, ToIntFunction<BlockState> x, ToIntFunction<BlockState> y) {
        JsonObject variants = new JsonObject();
        for (BlockState state : block.getStateDefinition().getPossibleStates()) {
            String key = state.getValues().entrySet().stream().sorted(Comparator.comparing(e -> e.getKey().getName()))
                    .map(e -> e.getKey().getName() + "=" + valueName(e.getKey(), e.getValue())).collect(Collectors.joining(","));
            JsonObject v = variant(model.apply(state), y.applyAsInt(state));
            int rx = x.applyAsInt(state);
            if (rx != 0) v.addProperty("x", rx);
            variants.add(key, v);
        }
        put(block, variants);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(Property property, Comparable value) {
        return property.getName(value);
    }

    private static JsonObject variant(ModelFile model, int y) {
        JsonObject v = new JsonObject();
        v.addProperty("model", model.getLocation().toString());
        if (y != 0) v.addProperty("y", y);
        return v;
    }

    private void put(Block block, JsonObject variants) {
        JsonObject root = new JsonObject();
        root.add("variants", variants);
        blockStates.put(BuiltInRegistries.BLOCK.getKey(block), root);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        blockStates.clear();
        registerStatesAndModels();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        blockStates.forEach((id, json) -> futures.add(DataProvider.saveStable(cache, json,
                output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(id.getNamespace()).resolve("blockstates").resolve(id.getPath() + ".json"))));
        futures.add(blockModels.run(cache));
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String getName() {
        return "Block States: " + modid;
    }
}
