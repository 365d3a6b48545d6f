// Stand-in for Minecraft's Entity: an id, a position with the last tick's for interpolation, motion and rotation.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder());
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public double getY() { return position.y; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public void setOldPosAndRot() {
        oldPosition = position;
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, oldPosition.x, position.x), Mth.lerp(partialTick, oldPosition.y, position.y),
            Mth.lerp(partialTick, oldPosition.z, position.z));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

    public float getYRot() { return yRot; }

    public void setYRot(float value) { yRot = value; }

    public float getXRot() { return xRot; }

    public void setXRot(float value) { xRot = value; }

    public float getBbHeight() { return type.getHeight(); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }

    /**
     * Old position and rotation are saved here, unlike Minecraft, whose level saves them before
     * calling tick, so an override that skips super loses them only here.
     */
    public void tick() {
        setOldPosAndRot();
    }

    /**
     * Always true; Minecraft's gives false once the entity is discarded.
     */
    public boolean shouldBeSaved() { return true; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        if (!removed) {
            removed = true;
            level.onEntityRemoved(this);
        }
    }

    @Override
    public String toString() { return type + "#" + id + " at " + position; }
}
