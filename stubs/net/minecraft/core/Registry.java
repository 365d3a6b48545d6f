// Stand-in for Minecraft's Registry: a marker type for registry keys; the host keeps the entries.
package net.minecraft.core;

public interface Registry<T> {
}
