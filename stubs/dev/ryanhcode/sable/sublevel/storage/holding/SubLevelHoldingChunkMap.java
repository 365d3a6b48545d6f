// Stand-in for Sable's holding chunk map: named when physics objects are unloaded with their chunk.
package dev.ryanhcode.sable.sublevel.storage.holding;

public final class SubLevelHoldingChunkMap {
}
