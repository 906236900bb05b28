// Stand-in for Adorable Hamster Pets' AdorableHamsterPetsClient: only the members this project calls.
package net.dawson.adorablehamsterpets;

public class AdorableHamsterPetsClient {
}
