// Stand-in for Create's RedstoneLinkNetworkHandler: only the members this project calls.
package com.simibubi.create.content.redstone.link;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/** Redstone link networks per level, keyed by a pair of frequency items; listeners receive the strongest signal in range. */
public class RedstoneLinkNetworkHandler {
    /**
     * Fixed at 256 in this stub; Create reads the link range from its server config.
     */
    public static final int RANGE = 256;

    private final Map<LevelAccessor, Map<Couple<Frequency>, Set<IRedstoneLinkable>>> connections = new IdentityHashMap<>();

    public void onLoadWorld(LevelAccessor level) {
        connections.computeIfAbsent(level, l -> new HashMap<>());
    }

    public void onUnloadWorld(LevelAccessor level) {
        connections.remove(level);
    }

    public Set<IRedstoneLinkable> getNetworkOf(LevelAccessor level, IRedstoneLinkable actor) {
        return connections.computeIfAbsent(level, l -> new HashMap<>())
                .computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>());
    }

    public void addToNetwork(LevelAccessor level, IRedstoneLinkable actor) {
        getNetworkOf(level, actor).add(actor);
        updateNetworkOf(level, actor);
    }

    public void removeFromNetwork(LevelAccessor level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = getNetworkOf(level, actor);
        network.remove(actor);
        if (network.isEmpty()) {
            connections.get(level).remove(actor.getNetworkKey());
            return;
        }
        updateNetworkOf(level, actor);
    }

    public void updateNetworkOf(LevelAccessor level, IRedstoneLinkable actor) {
        Set<IRedstoneLinkable> network = getNetworkOf(level, actor);
        int power = 0;
        for (Iterator<IRedstoneLinkable> it = network.iterator(); it.hasNext(); ) {
            IRedstoneLinkable other = it.next();
            if (!other.isAlive()) {
                it.remove();
                continue;
            }
            if (!withinRange(actor, other)) continue;
            if (!other.isListening()) power = Math.max(power, other.getTransmittedStrength());
        }
        for (IRedstoneLinkable other : network)
            if (other.isListening() && withinRange(actor, other))
                other.setReceivedStrength(power);
    }

    public static boolean withinRange(IRedstoneLinkable from, IRedstoneLinkable to) {
        if (from == to) return true;
        BlockPos a = from.getLocation();
        BlockPos b = to.getLocation();
        return a.closerThan(b, RANGE);
    }

    /** A frequency item: equal when the items and their components are equal. */
    public static class Frequency {
        public static final Frequency EMPTY = new Frequency(ItemStack.EMPTY);

        private final ItemStack stack;

        private Frequency(ItemStack stack) {
            this.stack = stack;
        }

        public static Frequency of(ItemStack stack) {
            if (stack.isEmpty()) return EMPTY;
            return new Frequency(stack.copyWithCount(1));
        }

        public ItemStack getStack() {
            return stack;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            return o instanceof Frequency f && ItemStack.isSameItemSameComponents(stack, f.stack);
        }

        @Override
        public int hashCode() {
            return stack.isEmpty() ? 0 : stack.getItem().hashCode();
        }
    }
}
