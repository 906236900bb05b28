// Stand-in for Create Dragons Plus' BlazeBlock: only the members this project calls.
package plus.dragons.createdragonsplus.common.processing.blaze;

public class BlazeBlock {
}
