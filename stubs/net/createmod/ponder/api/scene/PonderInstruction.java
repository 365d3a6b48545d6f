// Stand-in for Ponder's instruction type: one step a scene adds to its timeline.
package net.createmod.ponder.api.scene;

public interface PonderInstruction {
}
