// Stand-in for GeckoLib's AnimationState: only the members this project calls.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.dataticket.DataTicket;

/** What a controller's handler sees this frame: the animatable, movement, partial tick, extra data. */
public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float limbSwing;
    private final float limbSwingAmount;
    private final float partialTick;
    private final boolean isMoving;
    private final Map<DataTicket<?>, Object> extraData = new HashMap<>();
    private AnimationController<T> controller;

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public T getAnimatable() {
        return animatable;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public <D> void setData(DataTicket<D> ticket, D data) {
        extraData.put(ticket, data);
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) {
        return (D) extraData.get(ticket);
    }

    AnimationState<T> withController(AnimationController<T> controller) {
        this.controller = controller;
        return this;
    }

    public AnimationController<T> getController() {
        return controller;
    }

    /** Plays the animation on the controller being processed, and keeps it running. */
    public PlayState setAndContinue(RawAnimation animation) {
        // If no controller is attached, meaning the state never went through
        // AnimationController.process, the animation is quietly dropped and CONTINUE is still
        // returned. GeckoLib calls getController() here without a check.
        if (controller != null) controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
