// Stand-in for Create Stuff 'N Additions' CopperPropelerBodyTickEventProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class CopperPropelerBodyTickEventProcedure {
}
