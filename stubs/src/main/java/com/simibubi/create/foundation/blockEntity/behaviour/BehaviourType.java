// Stand-in for Create's BehaviourType: only the members this project calls.
package com.simibubi.create.foundation.blockEntity.behaviour;

/** Identifies a kind of behaviour on a smart block entity. */
public class BehaviourType<T extends BlockEntityBehaviour> {
    private final String name;

    public BehaviourType(String name) {
        this.name = name;
    }

    public BehaviourType() {
        this("");
    }

    public String getName() {
        return name;
    }
}
