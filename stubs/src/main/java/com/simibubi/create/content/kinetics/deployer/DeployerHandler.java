// Stand-in for Create's DeployerHandler: only the members this project calls.
package com.simibubi.create.content.kinetics.deployer;

public class DeployerHandler {
}
