// Stand-in for Jade's IWailaClientRegistration: only the members this project calls.
package snownee.jade.api;

public class IWailaClientRegistration {
}
