// Stand-in for Create Stuff 'N Additions' NetheriteJetpackChestplateTickEventProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class NetheriteJetpackChestplateTickEventProcedure {
}
