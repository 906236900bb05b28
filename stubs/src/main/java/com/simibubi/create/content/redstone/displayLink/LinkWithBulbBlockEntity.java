// Stand-in for Create's LinkWithBulbBlockEntity: only the members this project calls.
package com.simibubi.create.content.redstone.displayLink;

public class LinkWithBulbBlockEntity {
}
