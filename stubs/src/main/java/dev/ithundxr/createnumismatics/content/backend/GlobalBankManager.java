// Stand-in for Numismatics' GlobalBankManager: only the members this project calls.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** All bank accounts by id, kept in memory. */
public class GlobalBankManager {
    public final Map<UUID, BankAccount> accounts = new ConcurrentHashMap<>();

    public BankAccount getAccount(UUID id) {
        return id == null ? null : accounts.get(id);
    }

    public BankAccount getOrCreateAccount(UUID id, BankAccount.Type type) {
        return accounts.computeIfAbsent(id, k -> new BankAccount(k, type));
    }
}
