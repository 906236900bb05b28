// Stand-in for Create Stuff 'N Additions' PortableDrillBlockDestroyedWithToolProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class PortableDrillBlockDestroyedWithToolProcedure {
}
