// Stand-in for Minecraft's SynchedEntityData: entities declare their synced data on its builder; the stand-in syncs none.
package net.minecraft.network.syncher;

public final class SynchedEntityData {
    private SynchedEntityData() {}

    public static final class Builder {
    }
}
