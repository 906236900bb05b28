// Stand-in for Open Parties and Claims' ChunkProtection: only the members this project calls.
package xaero.pac.common.server.claims.protection;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import xaero.pac.common.claims.player.api.IPlayerChunkClaimAPI;
import xaero.pac.common.server.IServerData;
import xaero.pac.common.server.ServerData;
import xaero.pac.common.server.claims.protection.api.IChunkProtectionAPI;
import xaero.pac.common.server.player.config.IPlayerConfig;
import xaero.pac.common.server.player.config.IPlayerConfigManager;
import xaero.pac.common.server.player.config.api.IPlayerConfigAPI;

/**
 * Claim protection: in a claimed chunk only the claim owner may act. The on* hooks return true when
 * the action is to be cancelled, and tell the entity why when messages are on.
 */
public class ChunkProtection implements IChunkProtectionAPI {
    public enum InteractionTargetResult {
        ALLOW, PROTECT, PASS
    }

    public static final Component CANT_INTERACT = Component.translatable("gui.xaero_claims_protection_chunk");

    private final ServerData serverData;

    public ChunkProtection(ServerData serverData) {
        this.serverData = serverData;
    }

    @Override
    public IPlayerConfigAPI getClaimConfig(IPlayerChunkClaimAPI claim) {
        return claim == null ? null : serverData.getPlayerConfigs().getLoadedConfig(claim.getPlayerId());
    }

    @Override
    public boolean hasChunkAccess(IPlayerConfigAPI claimConfig, Entity accessor) {
        return claimConfig == null || (accessor != null && accessor.getUUID().equals(claimConfig.getPlayerId()));
    }

    /**
     * This stub allows only the claim owner and ignores the block, key, creation and click
     * arguments. Open Parties and Claims' real check also weighs the owner's protection options,
     * such as access for party and ally members and the configured block exceptions.
     */
    protected InteractionTargetResult blockAccessCheck(Block block, IPlayerConfig playerConfig, Entity creatingEntity, Entity accessingEntity, UUID customKey, boolean creation, boolean isClickBlock) {
        Entity accessor = accessingEntity != null ? accessingEntity : creatingEntity;
        return hasChunkAccess(playerConfig, accessor) ? InteractionTargetResult.ALLOW : InteractionTargetResult.PROTECT;
    }

    public InteractionTargetResult onBlockAccess(IServerData<?, ?> serverData, Block block, IPlayerConfig playerConfig, Entity entity, Entity entity2, UUID customKey, InteractionHand hand, boolean emptyHand, boolean leftClick, Component messageIn, Entity messageReceiver) {
        InteractionTargetResult result = blockAccessCheck(block, playerConfig, entity, entity2, customKey, emptyHand, leftClick);
        if (result == InteractionTargetResult.PROTECT && messageIn != null && messageReceiver != null)
            messageReceiver.sendSystemMessage(messageIn);
        return result;
    }

    public boolean onBlockInteraction(IServerData<?, ?> serverData, BlockState blockState, Entity entity, InteractionHand hand, ItemStack heldItem, ServerLevel world, BlockPos pos, Direction direction, boolean breaking, boolean messages) {
        IPlayerConfig config = configAt(world, pos);
        if (config == null) return false;
        boolean emptyHand = heldItem == null || heldItem.isEmpty();
        return onBlockAccess(serverData, blockState.getBlock(), config, entity, entity, null, hand, emptyHand, breaking,
                messages ? CANT_INTERACT : null, entity) == InteractionTargetResult.PROTECT;
    }

    public boolean onItemRightClick(IServerData<?, ?> serverData, InteractionHand hand, ItemStack itemStack, BlockPos pos, LivingEntity entity, boolean messages) {
        return denied(entity.level(), pos, entity, messages);
    }

    /**
     * Like the block check, this stub compares only the accessor id with the claim owner and
     * ignores the target, attack, hand and exception flags. The real library applies the owner's
     * entity protection options and exception lists here.
     */
    protected InteractionTargetResult entityAccessCheck(IPlayerConfigManager playerConfigs, IPlayerConfig claimConfig, Entity targetEntity, Entity fromEntity, Entity accessorEntity, UUID accessorId, boolean attack, boolean emptyHand, boolean exceptions, boolean checkingInverted) {
        if (claimConfig == null) return InteractionTargetResult.ALLOW;
        return claimConfig.getPlayerId().equals(accessorId) ? InteractionTargetResult.ALLOW : InteractionTargetResult.PROTECT;
    }

    public boolean onEntityInteraction(IServerData<?, ?> serverData, Entity entity, Entity target, ItemStack heldItem, InteractionHand hand, boolean attack, boolean messages) {
        IPlayerConfig config = configAt(target.level(), target.blockPosition());
        InteractionTargetResult result = entityAccessCheck(serverData.getPlayerConfigs(), config, target, entity, entity,
                entity.getUUID(), attack, heldItem == null || heldItem.isEmpty(), true, false);
        if (result != InteractionTargetResult.PROTECT) return false;
        if (messages) entity.sendSystemMessage(CANT_INTERACT);
        return true;
    }

    public boolean onChorusFruitTeleport(IServerData<?, ?> serverData, Vec3 pos, Entity entity) {
        return denied(entity.level(), BlockPos.containing(pos.x, pos.y, pos.z), entity, true);
    }

    public boolean onCreateGlueEntity(IServerData<?, ?> serverData, ServerLevel level, BlockPos pos, Entity entity) {
        return denied(level, pos, entity, true);
    }

    public boolean onCreateGlueSelection(IServerData<?, ?> serverData, ServerLevel level, BlockPos pos, Entity entity) {
        return denied(level, pos, entity, true);
    }

    public boolean onProjectileBlockImpact(IServerData<?, ?> serverData, Entity projectile, BlockPos pos) {
        return denied(projectile.level(), pos, projectile, false);
    }

    public boolean onProjectileEntityImpact(IServerData<?, ?> serverData, Entity projectile, Entity target) {
        return denied(target.level(), target.blockPosition(), projectile, false);
    }

    public boolean onUseItemAt(IServerData<?, ?> serverData, Entity entity, ServerLevel world, BlockPos pos, Direction direction, ItemStack itemStack, InteractionHand hand, boolean messages) {
        return denied(world, pos, entity, messages);
    }

    private IPlayerConfig configAt(Level level, BlockPos pos) {
        IPlayerChunkClaimAPI claim = serverData.getServerClaimsManager().get(level.dimension().location(), pos);
        return claim == null ? null : serverData.getPlayerConfigs().getLoadedConfig(claim.getPlayerId());
    }

    private boolean denied(Level level, BlockPos pos, Entity entity, boolean messages) {
        IPlayerConfig config = configAt(level, pos);
        if (hasChunkAccess(config, entity)) return false;
        if (messages && entity != null) entity.sendSystemMessage(CANT_INTERACT);
        return true;
    }
}
