// Stand-in for Open Parties and Claims' CommandUtil: only the members this project calls.
package xaero.pac.client.command.util;

public class CommandUtil {
}
