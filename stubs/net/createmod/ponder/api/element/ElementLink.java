// Stand-in for Ponder's ElementLink: a handle a scene keeps to an element it made, to move it later.
package net.createmod.ponder.api.element;

public final class ElementLink<T> {
}
