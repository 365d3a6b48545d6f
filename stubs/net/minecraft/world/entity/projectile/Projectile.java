// Stand-in for Minecraft's Projectile: something thrown that may hit blocks or entities.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    protected boolean canHitEntity(Entity entity) { return true; }

    protected void onHitBlock(BlockHitResult result) {
    }
}
