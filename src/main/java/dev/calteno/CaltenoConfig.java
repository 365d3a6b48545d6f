/*
 * Builds a NeoForge config spec with rope, hook and kinetics sections in a static initializer, and
 * keeps a volatile cached copy of each value. refresh() overwrites that cache from the spec.
 * Getters read only the cache, so game code reads plain fields rather than the spec. Before the
 * first refresh the getters return hardcoded defaults that equal the spec defaults.
 */
package dev.calteno;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Calteno's own tuning values. Once the hook is attached, rope range and
 * stretch follow Create Simulated's own rope config instead.
 */
public final class CaltenoConfig {

    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.DoubleValue MAX_ROPE_LENGTH;
    private static final ModConfigSpec.DoubleValue ATTACH_SLACK;
    private static final ModConfigSpec.DoubleValue LAUNCH_SPEED;
    private static final ModConfigSpec.DoubleValue RECOIL_IMPULSE;
    private static final ModConfigSpec.DoubleValue CATCH_TUG_IMPULSE;
    private static final ModConfigSpec.DoubleValue AIM_SPEED_PER_RPM;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Each push is matched by a pop before the next section starts, so keys become
        // rope.maxRopeLength, hook.launchSpeed, kinetics.aimSpeedPerRpm and so on.
        builder.comment("Calteno -- stationary boarding hook for Create: Aeronautics ships")
            .push("rope");
        MAX_ROPE_LENGTH = builder
            .comment(
                "Maximum flight range of the hook, and the most rope a single shot",
                "pays out. Once attached, the winch obeys Create Simulated's own",
                "rope config (range, stretch), the same as its rope winch.")
            .defineInRange("maxRopeLength", 160.0, 8.0, 512.0);
        ATTACH_SLACK = builder
            .comment(
                "Extra rope paid out beyond the straight-line distance when the",
                "hook bites, so a fresh catch hangs loose instead of yanking the",
                "ships together. Reel it in with the winch.")
            .defineInRange("attachSlackBlocks", 1.5, 0.0, 8.0);
        builder.pop();

        builder.comment("Hook projectile").push("hook");
        // The default of 3 blocks per tick is 60 blocks per second at 20 ticks per second.
        LAUNCH_SPEED = builder
            .comment(
                "Initial speed of the fired hook, blocks per tick. With the hook's",
                "gravity (0.025/tick, half an arrow) the default lobs a shot to about",
                "130 blocks at a flat angle and 150-160 at 30-45 degrees.")
            .defineInRange("launchSpeed", 3.0, 0.5, 10.0);
        RECOIL_IMPULSE = builder
            .comment(
                "Physics impulse kicked into the launcher's own ship when firing,",
                "opposite to the shot. 0 disables recoil.")
            .defineInRange("recoilImpulse", 4.0, 0.0, 1000.0);
        CATCH_TUG_IMPULSE = builder
            .comment(
                "Physics impulse tugging the launcher's own ship toward the target",
                "at the moment the hook bites. 0 disables the tug.")
            .defineInRange("catchTugImpulse", 6.0, 0.0, 1000.0);
        builder.pop();

        builder.comment("Rotation inputs (Create shafts)").push("kinetics");
        // At the default 0.05, a yaw shaft turning at 64 RPM aims at 3.2 degrees per tick, which
        // is 64 degrees per second.
        AIM_SPEED_PER_RPM = builder
            .comment(
                "Aiming speed in degrees per tick per unit of rotation speed on the",
                "yaw shafts (left/right faces) and the pitch shaft (bottom face).")
            .defineInRange("aimSpeedPerRpm", 0.05, 0.001, 1.0);
        builder.pop();

        // SPEC is built only after every value is defined, and Calteno registers it as the COMMON
        // config.
        SPEC = builder.build();
    }

    /**
     * These start equal to the spec defaults, so the getters give sensible values if read before
     * the first config load event.
     */
    private static volatile double maxRopeLength = 160;
    private static volatile double attachSlackBlocks = 1.5;
    private static volatile double launchSpeed = 3;
    private static volatile double recoilImpulse = 4;
    private static volatile double catchTugImpulse = 6;
    private static volatile double aimSpeedPerRpm = 0.05;

    /**
     * Copies every spec value into the cache; each get() returns the value currently loaded from
     * the config file.
     */
    public static void refresh() {
        maxRopeLength = MAX_ROPE_LENGTH.get();
        attachSlackBlocks = ATTACH_SLACK.get();
        launchSpeed = LAUNCH_SPEED.get();
        recoilImpulse = RECOIL_IMPULSE.get();
        catchTugImpulse = CATCH_TUG_IMPULSE.get();
        aimSpeedPerRpm = AIM_SPEED_PER_RPM.get();
    }

    private CaltenoConfig() {}

    /**
     * Getters are single volatile reads, cheap enough to call every tick and visible across
     * threads.
     */
    public static double maxRopeLength() { return maxRopeLength; }

    public static double attachSlackBlocks() { return attachSlackBlocks; }

    public static double launchSpeed() { return launchSpeed; }

    public static double recoilImpulse() { return recoilImpulse; }

    public static double catchTugImpulse() { return catchTugImpulse; }

    public static double aimSpeedPerRpm() { return aimSpeedPerRpm; }
}
