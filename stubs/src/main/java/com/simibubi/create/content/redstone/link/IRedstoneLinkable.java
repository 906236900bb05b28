// Stand-in for Create's IRedstoneLinkable: only the members this project calls.
package com.simibubi.create.content.redstone.link;

public class IRedstoneLinkable {
}
