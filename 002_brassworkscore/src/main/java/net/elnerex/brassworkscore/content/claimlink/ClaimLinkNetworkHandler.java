package net.elnerex.brassworkscore.content.claimlink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.createmod.catnip.data.Couple;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * Redstone link networks, kept per level like Create's, but keyed by the two frequency items and
 * the owner of the claim the endpoint stands in. So links of different claim owners never hear each
 * other, even on the same frequency. Every listener in range receives the strongest signal that a
 * transmitter in range sends.
 */
public class ClaimLinkNetworkHandler {
    /**
     * The same reach as Create's default link range, in blocks.
     */
    public static final int RANGE = 256;

    /**
     * Levels are told apart by instance, not by equals.
     */
    private final Map<LevelAccessor, Map<ClaimNetworkKey, Set<IClaimLinkable>>> connections = new IdentityHashMap<>();

    public void onLoadWorld(LevelAccessor world) {
        // An already known level keeps its map.
        connections.computeIfAbsent(world, w -> new HashMap<>());
    }

    public void onUnloadWorld(LevelAccessor world) {
        connections.remove(world);
    }

    public void addToNetwork(LevelAccessor world, IClaimLinkable actor) {
        // Added before the update, so a new transmitter is heard and a new receiver gets the
        // current signal at once.
        networkOf(world, actor).add(actor);
        updateNetworkOf(world, actor);
    }

    public void removeFromNetwork(LevelAccessor world, IClaimLinkable actor) {
        Set<IClaimLinkable> network = networkOf(world, actor);
        // Found under the current key, so the actor's frequencies and owner must be the same as
        // when it was added.
        network.remove(actor);
        if (network.isEmpty()) {
            // Empty networks are dropped so keys do not pile up.
            connections.get(world).remove(actor.getNetworkKey());
            return;
        }
        // The remaining listeners lose whatever this actor was sending.
        updateNetworkOf(world, actor);
    }

    /**
     * Recomputes the signal around the actor: dead members are dropped, then every listener within
     * range of the actor gets the strongest strength sent within its range.
     */
    public void updateNetworkOf(LevelAccessor world, IClaimLinkable actor) {
        Set<IClaimLinkable> network = networkOf(world, actor);
        network.removeIf(member -> !member.isAlive());

        // Stays 0 when no transmitter is in range.
        int power = 0;
        for (IClaimLinkable member : network) {
            // Both loops measure from the actor: a transmitter 200 blocks one way and a listener
            // 200 blocks the other way are 400 apart yet still linked.
            if (member.isListening() || !withinRange(actor, member)) continue;
            power = Math.max(power, member.getTransmittedStrength());
        }

        // A copy, since a listener's block update can make another link join or leave.
        List<IClaimLinkable> listeners = new ArrayList<>();
        for (IClaimLinkable member : network) {
            if (member.isListening() && withinRange(actor, member)) listeners.add(member);
        }
        for (IClaimLinkable listener : listeners) {
            listener.setReceivedStrength(power);
        }
    }

    private Set<IClaimLinkable> networkOf(LevelAccessor world, IClaimLinkable actor) {
        // A level whose load event was missed still gets its own map.
        return connections.computeIfAbsent(world, w -> new HashMap<>())
                .computeIfAbsent(actor.getNetworkKey(), k -> new LinkedHashSet<>());
    }

    private static boolean withinRange(IClaimLinkable from, IClaimLinkable to) {
        // The actor is always in its own range.
        if (from == to) return true;
        BlockPos a = from.getLocation();
        BlockPos b = to.getLocation();
        // closerThan is strict, so a link exactly 256 blocks away is out of range.
        return a.closerThan(b, RANGE);
    }

    /**
     * One frequency item: only the item and its components count, never the stack size.
     */
    public static class Frequency {
        public static final Frequency EMPTY = new Frequency(ItemStack.EMPTY);

        private final ItemStack stack;

        private Frequency(ItemStack stack) {
            this.stack = stack;
        }

        public static Frequency of(ItemStack stack) {
            if (stack.isEmpty()) return EMPTY;
            // A copy of one item, so later changes to the player's stack never change the key and
            // stack sizes never split networks.
            return new Frequency(stack.copyWithCount(1));
        }

        public ItemStack getStack() {
            return stack;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Frequency other)) return false;
            return ItemStack.isSameItemSameComponents(stack, other.stack);
        }

        @Override
        public int hashCode() {
            // Same item is all that is hashed; equals sorts out differing components.
            return stack.isEmpty() ? 0 : stack.getItem().hashCode();
        }
    }

    /**
     * Both frequencies plus the claim owner. Equality is spelled out on the two frequencies, so it
     * does not depend on the pair type's own equals.
     */
    public record ClaimNetworkKey(Couple<Frequency> frequencies, UUID claimOwner) {
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ClaimNetworkKey other)) return false;
            // Order counts: frequencies (A, B) and (B, A) are different networks.
            return Objects.equals(frequencies.getFirst(), other.frequencies.getFirst())
                    && Objects.equals(frequencies.getSecond(), other.frequencies.getSecond())
                    && Objects.equals(claimOwner, other.claimOwner);
        }

        @Override
        public int hashCode() {
            // Must hash the same three values that equals compares.
            return Objects.hash(frequencies.getFirst(), frequencies.getSecond(), claimOwner);
        }
    }
}
