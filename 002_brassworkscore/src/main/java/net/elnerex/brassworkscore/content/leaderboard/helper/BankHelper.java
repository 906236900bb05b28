/*
 * Builds a map from account id to balance for each player-type account in the Numismatics bank,
 * returning an empty map when the bank or its account map is null.
 */
package net.elnerex.brassworkscore.content.leaderboard.helper;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BankHelper {
    public static Map<UUID, Long> getBankBalances() {
        Map<UUID, Long> balances = new HashMap<>();
        if (Numismatics.BANK != null && Numismatics.BANK.accounts != null) {
            Numismatics.BANK.accounts.values().forEach(account -> {
                if (account.type == BankAccount.Type.PLAYER) {
                    balances.put(account.id, (long) account.getBalance());
                }
            });
        }
        return balances;
    }
}
