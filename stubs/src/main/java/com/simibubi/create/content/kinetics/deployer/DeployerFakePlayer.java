// Stand-in for Create's DeployerFakePlayer: only the members this project calls.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerFakePlayer {
}
