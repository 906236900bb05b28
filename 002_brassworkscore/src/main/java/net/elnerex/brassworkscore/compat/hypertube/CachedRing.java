/*
 * Immutable record grouping a Vec3 center, three lists of Vector3f values and a float uCoord,
 * adding no behavior.
 */
package net.elnerex.brassworkscore.compat.hypertube;

import java.util.List;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Unique;

@Unique
public record CachedRing(
        Vec3 center, 
        List<Vector3f> ext, 
        List<Vector3f> intOffsets, 
        List<Vector3f> line, 
        float uCoord
) {}
