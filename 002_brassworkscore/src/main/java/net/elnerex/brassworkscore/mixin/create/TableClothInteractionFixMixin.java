/*
 * Changes claim protection checks for a few shop-related blocks so other players can use shops
 * inside claims without gaining general access. The block-interaction hook stores the clicked
 * position and level in thread-locals at its start and clears them at its return. The block-access
 * hook reads them to inspect the table cloth's block entity, and without them it falls back to the
 * base verdict. Sneak-using a package item also skips the item right-click check.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.box.PackageItem;
import com.simibubi.create.content.logistics.stockTicker.StockTickerBlock;
import com.simibubi.create.content.logistics.tableCloth.TableClothBlock;
import com.simibubi.create.content.logistics.tableCloth.TableClothBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xaero.pac.common.server.IServerData;
import xaero.pac.common.server.claims.protection.ChunkProtection;
import xaero.pac.common.server.player.config.IPlayerConfig;

@Mixin(ChunkProtection.class)
public abstract class TableClothInteractionFixMixin {

    /**
     * Shadow of the base access check, called directly so the override can see its verdict before
     * deciding.
     */
    @Shadow
    protected abstract ChunkProtection.InteractionTargetResult blockAccessCheck(Block block, IPlayerConfig playerConfig,
                                                                                 Entity creatingEntity, Entity accessingEntity,
                                                                                 UUID customKey, boolean creation,
                                                                                 boolean isClickBlock);

    /**
     * Kept per thread so checks on different threads cannot see each other's position; it is set
     * only for blocks accepted by the special-block test.
     */
    @Unique
    private static final ThreadLocal<BlockPos> brasscore$capturedPos = new ThreadLocal<>();
    @Unique
    private static final ThreadLocal<ServerLevel> brasscore$capturedLevel = new ThreadLocal<>();

    /**
     * Matches three block classes by type and the spruce barrel by its registry id string; every
     * other block keeps the normal claim rules in this mixin.
     */
    @Unique
    private boolean brasscore$isSpecialBlock(Block block) {
        if (block instanceof TableClothBlock) return true;
        if (block instanceof StockTickerBlock) return true;
        if (block instanceof BlazeBurnerBlock) return true;
        String id = BuiltInRegistries.BLOCK.getKey(block).toString();
        return id.equals("chipped:spruce_barrel");
    }

    @Inject(method = "onBlockInteraction(Lxaero/pac/common/server/IServerData;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;ZZ)Z", at = @At("HEAD"), remap = false)
    private void brasscore$captureContext(IServerData<?, ?> serverData, BlockState blockState, Entity entity,
                                          InteractionHand hand, ItemStack heldItem, ServerLevel world,
                                          BlockPos pos, Direction direction, boolean breaking, boolean messages,
                                          CallbackInfoReturnable<Boolean> cir) {
        // Only special blocks record context, so the access hook sees null for anything else.
        if (blockState != null && brasscore$isSpecialBlock(blockState.getBlock())) {
            brasscore$capturedPos.set(pos);
            brasscore$capturedLevel.set(world);
        }
    }

    @Inject(method = "onBlockInteraction(Lxaero/pac/common/server/IServerData;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;ZZ)Z", at = @At("RETURN"), remap = false)
    private void brasscore$releaseContext(IServerData<?, ?> serverData, BlockState blockState, Entity entity,
                                          InteractionHand hand, ItemStack heldItem, ServerLevel world,
                                          BlockPos pos, Direction direction, boolean breaking, boolean messages,
                                          CallbackInfoReturnable<Boolean> cir) {
        // Cleared on every return so a later check on the same thread cannot read a stale
        // position.
        brasscore$capturedPos.remove();
        brasscore$capturedLevel.remove();
    }

    @Inject(method = "onItemRightClick", at = @At("HEAD"), cancellable = true, remap = false)
    private void brasscore$allowPackageItemUsage(IServerData<?, ?> serverData, InteractionHand hand, ItemStack itemStack, BlockPos pos, LivingEntity entity, boolean messages, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value cancels the rest of the check; a package item used while sneaking
        // gets false, and anything else lets the original method run.
        if (itemStack.getItem() instanceof PackageItem && entity.isShiftKeyDown()) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "onBlockAccess", at = @At("HEAD"), cancellable = true, remap = false)
    private void brasscore$handleCustomProtection(IServerData<?, ?> serverData, Block block, IPlayerConfig playerConfig,
                                                  Entity entity, Entity entity2, UUID customKey, InteractionHand hand,
                                                  boolean emptyHand, boolean leftClick, Component messageIn,
                                                  Entity messageReceiver, CallbackInfoReturnable<ChunkProtection.InteractionTargetResult> cir) {
        if (brasscore$isSpecialBlock(block)) {
            // The base claim check runs first, and its result decides whether any override is
            // needed.
            ChunkProtection.InteractionTargetResult result = this.blockAccessCheck(block, playerConfig, entity,
                    entity2, customKey,
                    emptyHand, leftClick);

            // Returning without a value lets the original method continue, keeping its normal
            // handling for permitted players.
            if (result == ChunkProtection.InteractionTargetResult.ALLOW) return;

            String blockId = BuiltInRegistries.BLOCK.getKey(block).toString();
            // The barrel is always usable by right-click and always protected from left-click,
            // with no position needed.
            if (blockId.equals("chipped:spruce_barrel")) {
                if (leftClick) {
                    cir.setReturnValue(ChunkProtection.InteractionTargetResult.PROTECT);
                } else {
                    cir.setReturnValue(ChunkProtection.InteractionTargetResult.ALLOW);
                }
                return;
            }

            BlockPos pos = brasscore$capturedPos.get();
            ServerLevel level = brasscore$capturedLevel.get();

            // Without captured context the override falls back: a PROTECT result is kept, and any
            // other result leaves the original method to decide.
            if (pos == null || level == null) {
                if (result == ChunkProtection.InteractionTargetResult.PROTECT)
                    cir.setReturnValue(ChunkProtection.InteractionTargetResult.PROTECT);
                return;
            }

            boolean isBreaking = leftClick;

            // A table cloth may be used while it has a payment item set; an empty payment item
            // falls through to PROTECT.
            if (block instanceof TableClothBlock && !isBreaking) {
                var be = level.getBlockEntity(pos);
                if (be instanceof TableClothBlockEntity cloth) {
                    if (!cloth.getPaymentItem().isEmpty()) {
                        cir.setReturnValue(ChunkProtection.InteractionTargetResult.ALLOW);
                        return;
                    }
                }
            }

            if ((block instanceof StockTickerBlock || block instanceof BlazeBurnerBlock) && !isBreaking) {
                // A null hand is read as the main hand, and non-player entities count as holding
                // nothing.
                ItemStack held = (entity instanceof Player p) ?
                        p.getItemInHand(hand != null ? hand : InteractionHand.MAIN_HAND) : ItemStack.EMPTY;

                // Holding a shopping list allows the ticker or burner interaction. This matches
                // the stock ticker hook, which ends item use when a list is held.
                if (com.simibubi.create.AllItems.SHOPPING_LIST.isIn(held)) {
                    cir.setReturnValue(ChunkProtection.InteractionTargetResult.ALLOW);
                    return;
                }

                // A player aiming at a table cloth within ten blocks may also reach the stock
                // ticker; blaze burners get no such exception.
                if (block instanceof StockTickerBlock && entity instanceof Player player) {
                    if (brasscore$isLookingAtTableCloth(player, level)) {
                        cir.setReturnValue(ChunkProtection.InteractionTargetResult.ALLOW);
                        return;
                    }
                }
            }

            // Any special block that reaches this point is protected, which covers every
            // left-click on a cloth, ticker or burner.
            cir.setReturnValue(ChunkProtection.InteractionTargetResult.PROTECT);
        }
    }

    @Unique
    private boolean brasscore$isLookingAtTableCloth(Player player, ServerLevel level) {
        // Casts a ray from the eyes along the view direction; with the view vector (0, 0, 1) and
        // eyes at (0.5, 65.6, 0.5), the end point is (0.5, 65.6, 10.5).
        Vec3 eyePos = player.getEyePosition(1.0f);
        Vec3 viewVec = player.getViewVector(1.0f);
        double range = 10.0;
        Vec3 endPos = eyePos.add(viewVec.x * range, viewVec.y * range, viewVec.z * range);

        // Uses block collision shapes and ignores fluids; only the first block struck is tested,
        // so a cloth behind another block does not count.
        BlockHitResult hitResult = level.clip(new ClipContext(eyePos, endPos,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));

        if (hitResult.getType() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
            BlockState lookingAtState = level.getBlockState(hitResult.getBlockPos());
            return lookingAtState.getBlock() instanceof TableClothBlock;
        }

        // A miss within range gives false.
        return false;
    }
}
