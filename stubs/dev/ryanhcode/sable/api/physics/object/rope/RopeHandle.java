// Stand-in for Sable's rope handle: the physics side's hold on a rope, and the rope's two ends.
package dev.ryanhcode.sable.api.physics.object.rope;

public final class RopeHandle {
    public enum AttachmentPoint { START, END }
}
