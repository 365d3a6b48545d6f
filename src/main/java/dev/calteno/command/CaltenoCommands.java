/*
 * Registers a /calteno command tree on the Brigadier dispatcher and implements its two leaves.
 * test measures from half a block above the player's feet to a target point. It rejects targets
 * under one block away or beyond the configured maximum rope length, and otherwise asks
 * RopeManager to build a rope, then reports its point count and both endpoints. clear removes
 * ropes in the source's level and returns how many it removed as the command result.
 */
package dev.calteno.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.calteno.CaltenoConfig;
import dev.calteno.rope.RopeManager;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Operator commands for exercising ropes through {@link RopeManager} without a machine.
 *
 * <pre>
 *   /calteno test ~ ~2 ~8     rope from you to that point
 *   /calteno clear            remove every calteno rope in this level
 * </pre>
 */
public final class CaltenoCommands {

    private CaltenoCommands() {}

    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.literal("calteno")
            .requires(source -> source.hasPermission(2))
            .then(Commands.literal("test")
                .then(Commands.argument("target", Vec3Argument.vec3())
                    .executes(CaltenoCommands::test)))
            .then(Commands.literal("clear")
                .executes(CaltenoCommands::clear)));
    }

    /**
     * Returns 1 on success and 0 on each rejected case. A source that is not a player, such as the
     * console, makes getPlayerOrException throw, and Brigadier reports that as the failure.
     */
    private static int test(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.getPlayerOrException();
        ServerLevel level = source.getLevel();

        Vec3 from = player.position().add(0.0, 0.5, 0.0);
        Vec3 to = Vec3Argument.getVec3(context, "target");
        double distance = from.distanceTo(to);

        if (distance < 1.0) {
            source.sendFailure(Component.literal("Target is too close, walk away a bit."));
            return 0;
        }
        // With a maximum of 32 and a target 40.25 away, the message reads "40.3 blocks away, rope
        // length is 32". Locale.ROOT keeps the decimal point a dot on any server locale.
        if (distance > CaltenoConfig.maxRopeLength()) {
            source.sendFailure(Component.literal(String.format(Locale.ROOT,
                "Target is %.1f blocks away, rope length is %.0f (config maxRopeLength).",
                distance, CaltenoConfig.maxRopeLength())));
            return 0;
        }

        RopeManager.Result result = RopeManager.create(level, from, to);
        // A null result is reported as physics being unavailable, and nothing is created.
        if (result == null) {
            source.sendFailure(Component.literal("Sable physics is not available in this level."));
            return 0;
        }

        // Passing false keeps the success message from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
            "Rope created: %d points over %.1f blocks, start on %s, end on %s.",
            result.pointCount(), distance, result.start().describe(), result.end().describe())), false);
        return 1;
    }

    private static int clear(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        int removed = RopeManager.clear(source.getLevel());
        source.sendSuccess(() -> Component.literal("Removed " + removed + " rope(s)."), false);
        // The count doubles as the result, so clearing a level with no ropes returns 0.
        return removed;
    }

}
