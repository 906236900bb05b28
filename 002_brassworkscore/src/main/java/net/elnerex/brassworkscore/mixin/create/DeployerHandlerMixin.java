/*
 * Makes a Create deployer in USE mode play the sound of a held instrument item at the clicked
 * block. The head injection runs before the deployer's own activation logic and reads the
 * instrument component. It throttles replays with a game-time stamp stored in the stack's custom
 * data, then clears the item's cooldown so that cooldown does not hold the deployer back.
 */
package net.elnerex.brassworkscore.mixin.create;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DeployerHandler.class)
public class DeployerHandlerMixin {

    @Inject(method = "activate", at = @At("HEAD"))
    private static void playInstrumentSound(DeployerFakePlayer player, Vec3 center, BlockPos clickedPos, Vec3 movementVector, @Coerce Object mode, CallbackInfo ci) {
        // The mode arrives as a Create enum coerced to Object, so it is matched by its name; every
        // mode other than USE returns here.
        if (!mode.toString().equals("USE")) return;

        ItemStack stack = player.getMainHandItem();

        if (stack.getItem() instanceof InstrumentItem) {
            Holder<Instrument> instrumentHolder = stack.get(DataComponents.INSTRUMENT);
            if (instrumentHolder == null) return;

            Instrument instrument = instrumentHolder.value();
            long currentTime = player.level().getGameTime();
            int songDuration = instrument.useDuration();

            // The last play time is kept on the stack so the sound is not restarted before it finishes
            CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
            CompoundTag tag = customData.copyTag();
            // A stack that was never stamped reads 0, so it plays as soon as game time passes the
            // instrument's duration.
            long lastPlayed = tag.getLong("BrassworksLastPlayed");

            // Example: with a duration of 140 ticks and a stamp at tick 1000, any use before tick
            // 1140 returns without sound.
            if (currentTime < lastPlayed + songDuration) {
                return;
            }

            SoundEvent soundToPlay = instrument.soundEvent().value();
            // The instrument's range is scaled down by 16 to give the volume argument, e.g. a
            // range of 256 gives a volume of 16.
            float range = instrument.range() / 16.0f;

            // Passing null as the player sends the sound to all nearby listeners, rather than
            // leaving one out.
            player.level().playSound(null, clickedPos, soundToPlay, SoundSource.RECORDS, range, 1.0f);

            tag.putLong("BrassworksLastPlayed", currentTime);
            // The tag is a copy, so it must be written back as a new CustomData component for the
            // stamp to stick on the stack.
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));

            player.getCooldowns().removeCooldown(stack.getItem());
        }
    }
}
