// Stand-in for Minecraft's ClientLevel: the client's copy of a level. Its game time is the one the server sends.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private long gameTime;

    public ClientLevel() {
        super(true);
    }

    @Override
    public long getGameTime() { return gameTime; }

    public void setGameTime(long time) { gameTime = time; }

    @Override
    public void tick() {
        gameTime++;
        super.tick();
    }

    public void addEntity(Entity entity) { entities().put(entity.getId(), entity); }
}
