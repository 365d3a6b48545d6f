// Stand-in for Minecraft's LightLayer: sky and block light.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
