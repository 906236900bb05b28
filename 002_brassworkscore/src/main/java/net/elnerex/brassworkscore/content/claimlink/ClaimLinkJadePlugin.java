/*
 * Adds a Jade block tooltip for the claim link block. On client registration the provider is bound
 * to that block's class, and for each block looked at it reads the owner name from the block
 * entity's claim link behaviour. A name of "Wilderness" shows a red warning line, and any other
 * name shows a translated owner line.
 */
package net.elnerex.brassworkscore.content.claimlink;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.elnerex.brassworkscore.Brassworkscore;
import net.elnerex.brassworkscore.foundation.ModBlocks;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public class ClaimLinkJadePlugin implements IWailaPlugin {
    /**
     * The uid the provider reports to Jade for this tooltip component.
     */
    public static final ResourceLocation CLAIM_OWNER = Brassworkscore.asResource("claim_owner");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Registers against the runtime class of the registered block, so the cast throws
        // ClassCastException if CLAIM_LINK is backed by any other block type.
        registration.registerBlockComponent(ClaimLinkProvider.INSTANCE,
                ((ClaimLinkBlock) ModBlocks.CLAIM_LINK.get()).getClass());
    }

    public enum ClaimLinkProvider implements IBlockComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
            // Returns without adding lines when the block entity is missing or of another type.
            if (!(accessor.getBlockEntity() instanceof ClaimLinkBlockEntity be)) return;

            ClaimLinkBehaviour link = be.getBehaviour(ClaimLinkBehaviour.TYPE);
            // No line is added when no behaviour is attached or the owner name is null or empty.
            if (link == null || link.ownerName == null || link.ownerName.isEmpty()) return;

            // Check for the "Wilderness" fallback
            if ("Wilderness".equals(link.ownerName)) {
                tooltip.add(Component.literal("This Claim Link requires a claimed chunk to work")
                        .withStyle(net.minecraft.ChatFormatting.RED));
            } else {
                // Use a translatable for the owner label
                tooltip.add(Component.translatable("gui.brassworkscore.claim_owner", link.ownerName));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return CLAIM_OWNER;
        }
    }
}
