/*
 * Adds a shop chunk purchase entry to the right-click menu of Xaero's world map through its Open
 * Parties and Claims support. After the map builds its own options, the selected tile rectangle is
 * scanned chunk by chunk. The scan counts claims held by SERVER_CLAIM_UUID whose sub-config index
 * equals BUYABLE_CONFIG_INDEX. If any chunk matches, an option priced at 12 spurs per chunk is
 * added. Choosing it sends an internalBuyChunk command with the selection bounds and closes the
 * map.
 */
package net.elnerex.brassworkscore.mixin.opac;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xaero.map.MapProcessor;
import xaero.map.gui.GuiMap;
import xaero.map.gui.MapTileSelection;
import xaero.map.gui.dropdown.rightclick.RightClickOption;
import xaero.map.mods.pac.SupportOpenPartiesAndClaims;
import xaero.pac.client.claims.api.IClientClaimsManagerAPI;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;

@Mixin(SupportOpenPartiesAndClaims.class)
public abstract class SupportOpenPartiesAndClaimsMixin {

    @Shadow private IClientClaimsManagerAPI claimsManager;

    @Unique private static final UUID SERVER_CLAIM_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

    @Unique private static final int BUYABLE_CONFIG_INDEX = 2;

    @Inject(method = "addRightClickOptions", at = @At("TAIL"), remap = false)
    public void brassworks$addShopOption(GuiMap screen, ArrayList<RightClickOption> options, MapTileSelection mapTileSelection, MapProcessor mapProcessor, CallbackInfo ci) {
        // Without a selection, or without a loaded level and player, no option is added.
        if (mapTileSelection == null) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        int left = mapTileSelection.getLeft();
        int top = mapTileSelection.getTop();
        int right = mapTileSelection.getRight();
        int bottom = mapTileSelection.getBottom();

        int validCount = 0;

        // The bounds are inclusive chunk coordinates. A selection from (0,0) to (1,2) therefore
        // checks 2 by 3, or 6 chunks.
        for(int x = left; x <= right; ++x) {
            for(int z = top; z <= bottom; ++z) {
                IPlayerChunkClaimAPI claim = this.claimsManager.get(mc.level.dimension().location(), x, z);

                if (claim != null && isServerClaim(claim)) {
                    if (getClaimSubConfigIndex(claim) == BUYABLE_CONFIG_INDEX) {
                        validCount++;
                    }
                }
            }
        }

        if (validCount > 0) {
            // For example, 3 matching chunks cost 36 and produce "Buy 3 Shop Chunks (36 Spurs)". A
            // single match produces "Buy Shop Chunk (12 Spurs)".
            int totalCost = validCount * 12;
            
            String label = "Buy " + (validCount > 1 ? validCount + " Shop Chunks" : "Shop Chunk") + " (" + totalCost + " Spurs)";
            
            // The option takes the next free index in the list. Its command carries the whole
            // selection rectangle, not only the matching chunks.
            options.add(new RightClickOption(label, options.size(), screen) {
                @Override
                public void onAction(Screen screen) {
                    if (Minecraft.getInstance().player != null) {
                        String command = String.format("internalBuyChunk %d %d %d %d", left, top, right, bottom);
                        Minecraft.getInstance().player.connection.sendCommand(command);
                        Minecraft.getInstance().setScreen(null);
                    }
                }
            });
        }
    }

    @Unique
    private boolean isServerClaim(IPlayerChunkClaimAPI claim) {
        try {
            // Any exception thrown while reading the claim's player id counts as not a server
            // claim.
            return claim.getPlayerId() != null && claim.getPlayerId().equals(SERVER_CLAIM_UUID);
        } catch (Exception e) {
            return false;
        }
    }

    // The sub-config index getter is looked up by name since it is not part of the claim API.
    @Unique
    private int getClaimSubConfigIndex(IPlayerChunkClaimAPI claim) {
        try {
            // The first public no-argument method named getSubConfigIndex or getSubIndex is
            // invoked. If neither exists, or the call or cast throws, -1 is returned, which can
            // never equal BUYABLE_CONFIG_INDEX.
            for (Method m : claim.getClass().getMethods()) {
                if (m.getParameterCount() == 0) {
                    if (m.getName().equals("getSubConfigIndex") || m.getName().equals("getSubIndex")) {
                        return (Integer) m.invoke(claim);
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
