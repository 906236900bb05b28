// Stand-in for Minecraft's DamageSource: only the members this project calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: its kind, the entity responsible and the one that dealt it directly. */
public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible (a shooter, the attacker). */
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that dealt the damage (an arrow, the attacker). */
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
