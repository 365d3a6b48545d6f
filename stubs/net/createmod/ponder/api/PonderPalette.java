// Stand-in for Ponder's PonderPalette: the colours a scene's texts are keyed with.
package net.createmod.ponder.api;

public enum PonderPalette { RED, INPUT, MEDIUM }
