// Stand-in for Create's SafeBlockEntityRenderer: only the members this project calls.
package com.simibubi.create.foundation.blockEntity.renderer;

public class SafeBlockEntityRenderer<T> {
}
