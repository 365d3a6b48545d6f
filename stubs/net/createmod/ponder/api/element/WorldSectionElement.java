// Stand-in for Ponder's WorldSectionElement: a part of the scene's blocks that moves on its own.
package net.createmod.ponder.api.element;

public interface WorldSectionElement {
}
