// Stand-in for Minecraft's ServerPlayer: a player standing in a server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private static final EntityType<ServerPlayer> TYPE =
        EntityType.Builder.<ServerPlayer>of((type, level) -> new ServerPlayer((ServerLevel) level), MobCategory.MISC)
            .sized(0.6F, 1.8F).build("minecraft:player");

    /**
     * Unlike Minecraft's ServerPlayer, this one needs no server or game profile.
     */
    public ServerPlayer(ServerLevel level) {
        super(TYPE, level);
    }
}
