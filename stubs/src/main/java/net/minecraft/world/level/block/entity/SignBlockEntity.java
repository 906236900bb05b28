// Stand-in for Minecraft's SignBlockEntity: only the members this project calls.
package net.minecraft.world.level.block.entity;

public class SignBlockEntity {
}
