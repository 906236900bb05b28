// Stand-in for Create's CardboardSwordItem: only the members this project calls.
package com.simibubi.create.content.equipment.tool;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/** A cardboard sword: attacks with it hurt nobody. */
public class CardboardSwordItem extends Item {
    public CardboardSwordItem(Properties properties) {
        super(properties);
    }

    public static void cardboardSwordsCannotHurtYou(AttackEntityEvent event) {
        Player attacker = event.getEntity();
        // Cancelling the attack also stops knockback, unlike Create's.
        if (attacker.getMainHandItem().getItem() instanceof CardboardSwordItem)
            event.setCanceled(true);
    }
}
