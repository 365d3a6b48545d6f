// Stand-in for Create Simulated's sounds.
package dev.simulated_team.simulated.index;

import net.minecraft.sounds.SoundEvent;

public final class SimSoundEvents {
    public static final Entry ROPE_WINCH_STRETCH = new Entry(new SoundEvent("simulated:rope_winch_stretch"));

    private SimSoundEvents() {}

    public record Entry(SoundEvent event) {}
}
