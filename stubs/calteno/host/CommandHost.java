// Stand-in host: the server's command side. Posts RegisterCommandsEvent, then runs typed command lines as the
// player or the console and prints their feedback.
package calteno.host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class CommandHost {
    /** The permission level of an operator and of the console. */
    private static final int OPERATOR = 4;
    private static CommandDispatcher<CommandSourceStack> dispatcher;
    private static ServerPlayer player;
    private static int permission = OPERATOR;

    private CommandHost() {}

    public static void setup() {
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Where the typing player stands, and whether an operator. */
    public static void player(ServerLevel level, double x, double y, double z, boolean op) {
        player = new ServerPlayer(level);
        player.setPos(x, y, z);
        permission = op ? OPERATOR : 0;
    }

    /** Runs a command line (no leading slash) as the player, an operator at 0 0 0 until one is placed, or the console. */
    public static void run(ServerLevel level, String command, boolean console) {
        if (!console && (player == null || player.level() != level)) {
            player(level, 0, 0, 0, true);
        }
        CommandSourceStack source = console
            ? new CommandSourceStack(level, Vec3.ZERO, null, OPERATOR)
            : new CommandSourceStack(level, player.position(), player, permission);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
