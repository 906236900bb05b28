// Stand-in for Create's ItemAttribute: only the members this project calls.
package com.simibubi.create.content.logistics.item.filter.attribute;

public interface ItemAttribute {
}
