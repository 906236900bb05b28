/*
 * Replaces each integer constant 20 in the packager's isTooBusyFor method with 150, raising the
 * limit that method checks before it reports the packager too busy.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.logistics.packager.PackagerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(PackagerBlockEntity.class)
public abstract class PackagerRedstoneLimitMixin {

    @ModifyConstant(method = "isTooBusyFor", constant = @Constant(intValue = 20))
    private int changeRedstoneQueueLimit(int originalValue) {
        return 150;
    }
}
