// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent CROSSBOW_SHOOT = new SoundEvent("minecraft:item.crossbow.shoot");
    public static final SoundEvent CHAIN_PLACE = new SoundEvent("minecraft:block.chain.place");

    private SoundEvents() {}
}
