// Stand-in for Create Stuff 'N Additions' BrassEncasedPropelerBodyTickEventProcedure: only the members this project calls.
package net.mcreator.createstuffadditions.procedures;

public class BrassEncasedPropelerBodyTickEventProcedure {
}
