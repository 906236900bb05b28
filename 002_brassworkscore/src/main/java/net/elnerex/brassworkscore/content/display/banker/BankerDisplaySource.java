/*
 * Feeds a Create display link with the balance of a Numismatics bank account reached through a
 * Blaze Banker. The link's "Target" setting picks the banker's own account (0) or the ID card in a
 * trust-list slot (n reads slot n−1). The "Format" setting picks a shortened or a full number.
 * initConfigurationWidgets builds both scroll inputs on the client, listing options in the same
 * order that provideLine reads them back, so the two must change together.
 */
package net.elnerex.brassworkscore.content.display.banker;

import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.source.SingleLineDisplaySource;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;
import com.simibubi.create.foundation.utility.CreateLang;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.bank.IDCardItem;
import dev.ithundxr.createnumismatics.content.bank.blaze_banker.BlazeBankerBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class BankerDisplaySource extends SingleLineDisplaySource {

    @Override
    protected MutableComponent provideLine(DisplayLinkContext context, DisplayTargetStats stats) {
        if (context.getSourceBlockEntity() instanceof BlazeBankerBlockEntity banker) {
            BankAccount account = null;
            // The stored index lines up with the option list built in initConfigurationWidgets:
            // entry 0 is the banker itself and entry i+1 names trust slot i.
            int selection = context.sourceConfig().getInt("Target");

            if (selection == 0) {
                // Self Mode
                if (banker.hasAccount()) {
                    account = banker.getAccount();
                }
            } else {
                // Remote Mode - 1-indexed
                // slotIndex 0 = selection 1, slotIndex 1 = selection 2...
                int slotIndex = selection - 1;

                Container trustContainer = banker.getTrustListBackingContainer();
                // A selection past the container's size leaves account null, so the line falls
                // through to showing 0.
                if (slotIndex >= 0 && slotIndex < trustContainer.getContainerSize()) {
                    ItemStack stack = trustContainer.getItem(slotIndex);
                    // Use the IDCardItem helper to safely get the UUID
                    if (IDCardItem.isBound(stack)) {
                        UUID uuid = IDCardItem.get(stack);
                        if (uuid != null) {
                            account = Numismatics.BANK.getAccount(uuid);
                        }
                    }
                }
            }

            // Shows 0 when no account is linked, when the chosen slot holds no bound card, and
            // when the bank returns no account for the card's UUID.
            if (account == null) {
                return Component.literal("0");
            }

            long balance = account.getBalance();
            // Format 0 is the "shortened" option; any other value, in practice 1 for
            // "full_number", prints every digit.
            boolean shortened = context.sourceConfig().getInt("Format") == 0;

            if (shortened) {
                return formatShort(balance);
            }

            return Component.literal(String.valueOf(balance));
        }
        return Component.empty();
    }

    /**
     * Divides by a million or a thousand and keeps one decimal: 2,345,678 gives "2.3M", 1,500
     * gives "1.5K", and 999 stays "999". Negative balances fall through to the plain number.
     */
    private MutableComponent formatShort(long number) {
        if (number >= 1000000) return Component.literal(String.format("%.1fM", number / 1000000.0));
        if (number >= 1000) return Component.literal(String.format("%.1fK", number / 1000.0));
        return Component.literal(String.valueOf(number));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder, boolean isFirstLine) {
        if (isFirstLine) {
            // The option list is rebuilt from the live trust container each time the input is set
            // up, so slot labels follow the cards currently inserted.
            builder.addSelectionScrollInput(0, 120, (si, l) -> {
                List<Component> options = new ArrayList<>();

                BlockEntity sourceBlockEntity = context.getSourceBlockEntity();
                if (sourceBlockEntity instanceof BlazeBankerBlockEntity banker) {

                    // Index 0: Self
                    options.add(banker.getLabel().isEmpty()
                            ? Component.translatable("block.numismatics.blaze_banker")
                            : Component.literal(banker.getLabel()));

                    Container container = banker.getTrustListBackingContainer();
                    for (int i = 0; i < container.getContainerSize(); i++) {
                        ItemStack stack = container.getItem(i);

                        // Empty or unbound slots still get an entry so later slots keep their
                        // index; slot i shows as "Slot i+1 (Empty)".
                        if (stack.isEmpty() || !IDCardItem.isBound(stack)) {
                            options.add(Component.literal("Slot " + (i + 1) + " (Empty)"));
                        } else {
                            String name = IDCardItem.getPlayerName(stack);

                            options.add(Component.literal(name != null ? name : "Unknown ID"));
                        }
                    }
                }
                si.forOptions(options).titled(Component.literal("Track Account"));
            }, "Target");
        } else {
            // On the second line, index 0 is shortened and index 1 is full, matching the check in
            // provideLine.
            builder.addSelectionScrollInput(0, 75, (si, l) -> si.forOptions(
                                    CreateLang.translatedOptions("display_source.value_list", "shortened", "full_number"))
                            .titled(CreateLang.translateDirect("display_source.value_list.display")),
                    "Format");
        }
    }

    @Override
    protected String getTranslationKey() {
        return "banker_balance";
    }

    @Override
    protected boolean allowsLabeling(DisplayLinkContext context) {
        return true;
    }
}
