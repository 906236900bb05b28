/*
 * GeckoLib animatable for the calendar's present, tracking shaking, opening and whether confetti
 * has fired. reset starts a 750 ms shake window; open switches to the one-shot open animation,
 * records its start time and sends a C2SClaimPresentPacket to the server. The controller predicate
 * checks every evaluation, preferring open over shake and stopping otherwise. shouldPlayConfetti
 * and markConfettiPlayed let a caller fire confetti once per open after a delay. Colour and size
 * are read by the renderer to choose the model and texture.
 */
package net.elnerex.brassworkscore.content.christmas.ui;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.elnerex.brassworkscore.content.christmas.packet.C2SClaimPresentPacket;
import net.elnerex.brassworkscore.foundation.PacketHandler;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

@OnlyIn(Dist.CLIENT)
public class ChristmasUiElement implements GeoAnimatable {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Base for getTick, so animation time counts real time from construction.
     */
    private final long startTime = System.nanoTime();
    private static final String CONTROLLER_NAME = "popup_controller";

    /**
     * Shake loops on its own; the predicate stops it once shakeEndTime passes. Open plays once.
     */
    private static final RawAnimation SHAKE_ANIM = RawAnimation.begin().thenLoop("Shake");
    private static final RawAnimation OPEN_ANIM = RawAnimation.begin().thenPlay("Open");

    private boolean isOpen = false;
    /**
     * Wall-clock deadline in milliseconds; the shake is chosen only while the current time is
     * before it.
     */
    private long shakeEndTime = 0;
    private static final long SHAKE_DURATION_MS = 750;

    private boolean confettiPlayed = false;
    private long openStartTime = 0;

    private PresentColor color = PresentColor.DEFAULT;
    private PresentSize size = PresentSize.SMALL;

    public boolean isOpen() { return isOpen; }

    public enum PresentSize { SMALL, LARGE }

    /**
     * Default and material variants have an empty suffix; the renderer picks their textures by
     * enum name instead.
     */
    public enum PresentColor {
        DEFAULT(""), COPPER(""), BRASS(""), ANDESITE(""), SNIFFER(""),
        BLACK("_black"), BLUE("_blue"), BROWN("_brown"), CYAN("_cyan"),
        GRAY("_gray"), GREEN("_green"), LIGHT_BLUE("_light_blue"),
        LIGHT_GRAY("_light_gray"), LIME("_lime"), MAGENTA("_magenta"),
        ORANGE("_orange"), PINK("_pink"), PURPLE("_purple"), RED("_red"),
        WHITE("_white"), YELLOW("_yellow");

        private final String suffix;
        PresentColor(String s) { this.suffix = s; }
        public String getSuffix() { return suffix; }
    }

    public void setVariant(PresentColor c, PresentSize s) { this.color = c; this.size = s; }
    public PresentColor getColor() { return color; }
    public PresentSize getSize() { return size; }

    public void open() {
        // Only the first call changes state and restarts the controller; the claim packet below is
        // sent on every call.
        if (!isOpen) {
            isOpen = true;
            openStartTime = System.currentTimeMillis();
            confettiPlayed = false;
            AnimatableManager<ChristmasUiElement> manager =
                    getAnimatableInstanceCache().getManagerForId(0);
            if (manager != null) {
                // The controller registered under CONTROLLER_NAME is restarted so the predicate's
                // next choice plays from the beginning.
                AnimationController<ChristmasUiElement> controller =
                        (AnimationController<ChristmasUiElement>)
                                manager.getAnimationControllers().get(CONTROLLER_NAME);
                if (controller != null) controller.forceAnimationReset();
            }
        }
        PacketHandler.sendToServer(new C2SClaimPresentPacket());
    }

    public void reset() {
        isOpen = false;
        confettiPlayed = false;
        // Clearing isOpen and setting a new deadline makes the predicate pick the shake for the
        // next 750 ms.
        shakeEndTime = System.currentTimeMillis() + SHAKE_DURATION_MS;
        AnimatableManager<ChristmasUiElement> manager =
                getAnimatableInstanceCache().getManagerForId(0);
        if (manager != null) {
            AnimationController<ChristmasUiElement> controller =
                    (AnimationController<ChristmasUiElement>)
                            manager.getAnimationControllers().get(CONTROLLER_NAME);
            if (controller != null) controller.forceAnimationReset();
        }
    }

    public boolean shouldPlayConfetti(long delayMs) {
        // Example: opened at time t with a 700 ms delay, this is true from t + 700 until
        // markConfettiPlayed is called or reset clears isOpen.
        return isOpen && !confettiPlayed
                && (System.currentTimeMillis() - openStartTime) >= delayMs;
    }

    public void markConfettiPlayed() { confettiPlayed = true; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<ChristmasUiElement> controller =
                new AnimationController<>(this, CONTROLLER_NAME, 5, state -> {
                    if (isOpen) return state.setAndContinue(OPEN_ANIM);
                    if (System.currentTimeMillis() < shakeEndTime)
                        return state.setAndContinue(SHAKE_ANIM);
                    return PlayState.STOP;
                });
        controllers.add(controller);
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    // Elapsed real time in game ticks (50 ms each)
    @Override public double getTick(Object o) { return (System.nanoTime() - startTime) / 50_000_000.0; }
}
