/*
 * Replaces the hypertube mod's bezier renderer with one that draws each connection as a four-sided
 * tube. renderBezierConnection gets the curve points and builds or reuses a cached list of rings
 * for the connection through calculateGeometry and generateRing. Each ring is a centre plus square
 * corner offsets for the exterior, the interior and the line. It then runs three renderComponent
 * passes that join consecutive rings with quads through addVertex, using calcMove to spread the U
 * coordinate along the curve. The cache is instance state that persists across frames.
 */
package net.elnerex.brassworkscore.mixin.hypertube;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.pedrorok.hypertube.client.BezierTextureRenderer;
import com.pedrorok.hypertube.core.connection.BezierConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.fallenbreath.conditionalmixin.api.annotation.Condition;
import me.fallenbreath.conditionalmixin.api.annotation.Restriction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.elnerex.brassworkscore.compat.hypertube.CachedRing;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Restriction(require = @Condition("create_hypertube"))
@Mixin(BezierTextureRenderer.class)
public abstract class BezierTextureRendererMixin {
    @Shadow
    @Final
    private ResourceLocation textureTube;
    @Shadow
    @Final
    private ResourceLocation textureLine;
    @Unique
    private static final float TUBE_RADIUS = 0.7F;
    @Unique
    private static final float INNER_TUBE_RADIUS = 0.62F;
    @Unique
    private static final float LINE_RADIUS = 0.69F;
    @Unique
    private static final int SEGMENTS_AROUND = 4;
    @Unique
    private static final float TILING_UNIT = 1.0F;
    /**
     * Weak keys let an entry go once its connection is no longer strongly reachable. While an
     * equal key stays mapped, its rings are those built from the points of the first render.
     */
    @Unique
    private final Map<BezierConnection, List<CachedRing>> hypertube$geometryCache = new WeakHashMap<>();

    /**
     * Returns early and draws nothing for a null connection, no client level, or fewer than two
     * points. Two rings are the least that form one span of quads.
     */
    @Overwrite
    public void renderBezierConnection(BlockPos blockPosInitial, BezierConnection connection, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        if (connection == null) {
            return;
        }
        Level level = Minecraft.getInstance().level;
        if (level == null) {
            return;
        }
        List<Vec3> bezierPoints = connection.getRelativeBezierPoints(level, blockPosInitial);
        if (bezierPoints == null || bezierPoints.size() < 2) {
            return;
        }
        // The lambda captures this call's points, so the points are used only when no entry exists
        // yet. A cache hit ignores them.
        List<CachedRing> cachedGeometry = this.hypertube$geometryCache.computeIfAbsent(connection,
                k -> this.hypertube$calculateGeometry(bezierPoints));
        if (cachedGeometry.size() < 2) {
            return;
        }
        int segmentDistance = connection.getTubeSegments();
        poseStack.pushPose();
        Matrix4f pose = poseStack.last().pose();
        // There are three passes. The exterior (section 0) uses culling. The interior (section 1)
        // uses the non-culling translucent type with inward normals. The line (section 2) is
        // double-sided and thinned by the connection's tube segment count.
        VertexConsumer builderExterior = bufferSource.getBuffer(RenderType.entityTranslucentCull(this.textureTube));
        this.hypertube$renderComponent(builderExterior, pose, packedLight, packedOverlay, cachedGeometry, 0,
                segmentDistance, false, false);
        VertexConsumer builderInterior = bufferSource.getBuffer(RenderType.entityTranslucent(this.textureTube));
        this.hypertube$renderComponent(builderInterior, pose, packedLight, packedOverlay, cachedGeometry, 1,
                segmentDistance, false, true);
        VertexConsumer builderLine = bufferSource.getBuffer(RenderType.entityTranslucentCull(this.textureLine));
        this.hypertube$renderComponent(builderLine, pose, packedLight, packedOverlay, cachedGeometry, 2,
                segmentDistance, true, false);
        poseStack.popPose();
    }

    @Unique
    private void hypertube$renderComponent(VertexConsumer builder, Matrix4f pose, int packedLight, int packedOverlay,
                                           List<CachedRing> geometry, int sectionType, int segmentDistance,
                                           boolean doubleSided, boolean interiorTube) {
        // skipLine is true for the line section (type 2), the only one filtered; the tube sections
        // are drawn on every span.
        boolean skipLine = sectionType == 2;
        // This stays false, so the reverse face always carries outward normals. normalState then
        // resolves to true for the interior and the line, and to false for the exterior.
        boolean invertNormal = false;
        for (int i = 0; i < geometry.size() - 1; i++) {
            // For the line pass, span i is drawn only when i is a multiple of segmentDistance and,
            // unless segmentDistance is 1 or less, i is neither 0 nor later than size minus 3.
            // With 10 rings and segmentDistance 3, spans 3 and 6 are drawn. segmentDistance must
            // not be 0 here, because i % 0 throws.
            if (!skipLine || i % segmentDistance == 0 && (segmentDistance <= 1 || i <= geometry.size() - 3 && i != 0)) {
                CachedRing current = geometry.get(i);
                CachedRing next = geometry.get(i + 1);
                // This is the unit direction between ring centres. It turns each corner's movement
                // into a distance along the tube.
                Vector3f dirVec = new Vector3f(
                        (float) (next.center().x - current.center().x),
                        (float) (next.center().y - current.center().y),
                        (float) (next.center().z - current.center().z)
                ).normalize();
                List<Vector3f> currentOffsets = this.hypertube$getOffsets(current, sectionType);
                List<Vector3f> nextOffsets = this.hypertube$getOffsets(next, sectionType);
                for (int j = 0; j < 4; j++) {
                    int nextJ = (j + 1) % 4;
                    // U starts at the ring's uCoord and advances by the corner's travel projected
                    // on dirVec. With centres 1 apart, identical offsets and uCoord 0.8, U runs
                    // from 0.8 to 1.8. Differing ring frames make neighbouring corners end at
                    // slightly different U.
                    float uStart = current.uCoord();
                    float uEnd_j = uStart + this.hypertube$calcMove(current, next, currentOffsets.get(j),
                            nextOffsets.get(j)).dot(dirVec) / 1.0F;
                    float uEnd_nextJ = uStart + this.hypertube$calcMove(current, next, currentOffsets.get(nextJ),
                            nextOffsets.get(nextJ)).dot(dirVec) / 1.0F;
                    // The corner j edge gets V 0 and the nextJ edge gets V 1, so each of the four
                    // faces spans the full texture height.
                    boolean normalState = interiorTube ? !invertNormal : doubleSided;
                    // Reverse-wound face so the quad is also visible from the other side
                    if (doubleSided || sectionType == 0) {
                        this.hypertube$addVertex(builder, pose, current.center(), currentOffsets.get(nextJ), uStart,
                                1.0F, packedLight, packedOverlay, invertNormal);
                        this.hypertube$addVertex(builder, pose, next.center(), nextOffsets.get(nextJ), uEnd_nextJ,
                                1.0F, packedLight, packedOverlay, invertNormal);
                        this.hypertube$addVertex(builder, pose, next.center(), nextOffsets.get(j), uEnd_j, 0.0F,
                                packedLight, packedOverlay, invertNormal);
                        this.hypertube$addVertex(builder, pose, current.center(), currentOffsets.get(j), uStart,
                                0.0F, packedLight, packedOverlay, invertNormal);
                    }
                    // The corners are current j, next j, next nextJ, then current nextJ. This is
                    // the opposite order to the reverse face above.
                    this.hypertube$addVertex(builder, pose, current.center(), currentOffsets.get(j), uStart,
                            0.0F, packedLight, packedOverlay, normalState);
                    this.hypertube$addVertex(builder, pose, next.center(), nextOffsets.get(j), uEnd_j,
                            0.0F, packedLight, packedOverlay, normalState);
                    this.hypertube$addVertex(builder, pose, next.center(), nextOffsets.get(nextJ), uEnd_nextJ,
                            1.0F, packedLight, packedOverlay, normalState);
                    this.hypertube$addVertex(builder, pose, current.center(), currentOffsets.get(nextJ), uStart,
                            1.0F, packedLight, packedOverlay, normalState);
                }
            }
        }
    }

    @Unique
    private List<Vector3f> hypertube$getOffsets(CachedRing ring, int type) {
        // Any type other than 0 or 1 falls through to the line offsets.
        return type == 0 ? ring.ext() : (type == 1 ? ring.intOffsets() : ring.line());
    }

    @Unique
    private Vector3f hypertube$calcMove(CachedRing c, CachedRing n, Vector3f cOff, Vector3f nOff) {
        // Gives the vector from the current corner (centre plus offset) to the matching corner on
        // the next ring.
        return new Vector3f(
                (float) (n.center().x + nOff.x - (c.center().x + cOff.x)),
                (float) (n.center().y + nOff.y - (c.center().y + cOff.y)),
                (float) (n.center().z + nOff.z - (c.center().z + cOff.z))
        );
    }

    @Unique
    private List<CachedRing> hypertube$calculateGeometry(List<Vec3> points) {
        List<CachedRing> geometry = new ArrayList<>();
        Vector3f upVector = new Vector3f(0.0F, 1.0F, 0.0F);
        Vector3f lastPerpA = null;
        Vector3f lastPerpB = null;
        for (int i = 0; i < points.size(); i++) {
            Vec3 point = points.get(i);
            Vector3f tangent = new Vector3f();
            if (i == points.size() - 1) {
                tangent.set(
                        (float) (point.x - points.get(i - 1).x),
                        (float) (point.y - points.get(i - 1).y),
                        (float) (point.z - points.get(i - 1).z)
                );
            } else {
                tangent.set(
                        (float) (points.get(i + 1).x - point.x),
                        (float) (points.get(i + 1).y - point.y),
                        (float) (points.get(i + 1).z - point.z)
                );
            }
            tangent.normalize();
            Vector3f perpA = new Vector3f();
            Vector3f perpB = new Vector3f();
            // Tangent is nearly vertical, so build the frame from the X axis instead of up
            if (Math.abs(tangent.dot(upVector)) > 0.999F) {
                Vector3f xAxis = new Vector3f(1.0F, 0.0F, 0.0F);
                tangent.cross(xAxis, perpA).normalize();
                tangent.cross(perpA, perpB).normalize();
            } else {
                Vector3f projectedUp = new Vector3f(upVector);
                // Removes the tangent's component from up, leaving perpA perpendicular to the
                // tangent. The cross product then completes the frame, so a horizontal tube keeps
                // perpA pointing straight up.
                projectedUp.sub(new Vector3f(tangent).mul(tangent.dot(upVector))).normalize();
                perpA.set(projectedUp);
                tangent.cross(perpA, perpB).normalize();
            }
            lastPerpA = perpA;
            lastPerpB = perpB;
            // Every ring gets radius 0.7 for the exterior, 0.62 for the interior and 0.69 for the
            // line, and the same U start of 0.8.
            geometry.add(new CachedRing(
                    point,
                    this.hypertube$generateRing(perpA, perpB, 0.7F),
                    this.hypertube$generateRing(perpA, perpB, 0.62F),
                    this.hypertube$generateRing(perpA, perpB, 0.69F),
                    0.8F
            ));
        }
        return geometry;
    }

    @Unique
    private List<Vector3f> hypertube$generateRing(Vector3f pA, Vector3f pB, float r) {
        List<Vector3f> ring = new ArrayList<>();
        for (int j = 0; j < 4; j++) {
            // The angles are 45, 135, 225 and 315 degrees, so the corners sit on the diagonals and
            // the flat faces lie along perpA and perpB. At r 0.7 each corner is about 0.495 along
            // both axes.
            float angle = (float) (j * 2 * 3.141592653589793 / 4.0) + 0.7853982F;
            ring.add(new Vector3f(
                    (Mth.cos(angle) * pA.x + Mth.sin(angle) * pB.x) * r,
                    (Mth.cos(angle) * pA.y + Mth.sin(angle) * pB.y) * r,
                    (Mth.cos(angle) * pA.z + Mth.sin(angle) * pB.z) * r
            ));
        }
        return ring;
    }

    @Unique
    private void hypertube$addVertex(VertexConsumer b, Matrix4f pose, Vec3 pos, Vector3f off, float u, float v,
                                     int light, int overlay, boolean invert) {
        // The normal is the radial offset itself, flipped when invert is set. Light is split into
        // its low and high 16 bits for the UV2 channel.
        float mult = invert ? -1.0F : 1.0F;
        b.addVertex(pose, (float) pos.x + off.x, (float) pos.y + off.y, (float) pos.z + off.z)
                .setColor(255, 255, 255, 255)
                .setUv(u, v)
                .setOverlay(overlay)
                .setUv2(light & 65535, light >> 16)
                .setNormal(off.x * mult, off.y * mult, off.z * mult);
    }
}
