// Stand-in for Blaze3D's VertexConsumer: takes vertices one attribute at a time; posed vertices and normals are
// transformed here, and a baked quad is emitted as its four vertices. Only positions are recorded, so the other
// attributes are dropped unless a consumer keeps them.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    default VertexConsumer setColor(int argb) { return this; }

    default VertexConsumer setUv(float u, float v) { return this; }

    default VertexConsumer setLight(int packedLight) { return this; }

    default VertexConsumer setNormal(float x, float y, float z) { return this; }

    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f v = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(v.x, v.y, v.z);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(n.x, n.y, n.z);
    }

    /** The quad's four vertices, posed, tinted by r/g/b/a (0..1), lit, with the quad's face as normal. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int packedLight,
                             int packedOverlay) {
        int color = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
        var n = quad.getDirection().getNormal();
        for (float[] v : quad.getVertices()) {
            addVertex(pose, v[0], v[1], v[2]).setColor(color).setUv(v[3], v[4]).setLight(packedLight)
                .setNormal(pose, n.getX(), n.getY(), n.getZ());
        }
    }
}
