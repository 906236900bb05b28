// Stand-in for Create's ItemAttributeType: only the members this project calls.
package com.simibubi.create.content.logistics.item.filter.attribute;

public interface ItemAttributeType {
}
