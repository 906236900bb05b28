// Stand-in for Create Stuff 'N Additions' AndesitePropelerBodyTickEventProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class AndesitePropelerBodyTickEventProcedure {
}
