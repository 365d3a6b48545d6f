package dev.calteno.block;

import net.minecraft.util.StringRepresentable;

/** Authoritative hook/rope state, mirrored to {@link CaltenoLauncherBlock#MODE} for visuals. */
public enum LauncherMode implements StringRepresentable {
    /** Nothing in flight; ready to fire. */
    IDLE("idle"),
    /** Hook projectile in the air. */
    FLYING("flying"),
    /** Hook embedded; rope attachment + anchor block present. */
    ATTACHED("attached");

    /**
     * The serialized name is the stored value of the block's MODE property.
     */
    private final String name;

    LauncherMode(final String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }
}
