// Stand-in for Minecraft's PushReaction: how a block takes a piston push.
package net.minecraft.world.level.material;

public enum PushReaction { DESTROY }
