// Stand-in for Create Stuff 'N Additions' FlyingOnKeyPressedProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class FlyingOnKeyPressedProcedure {
}
