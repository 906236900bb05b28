// Stand-in for Create's PackagerLinkBlockEntity: only the members this project calls.
package com.simibubi.create.content.logistics.packagerLink;

public class PackagerLinkBlockEntity {
}
