// Stand-in for Minecraft's Vec3Argument: an "X Y Z" position argument, ~ meaning relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Deque;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Coordinates> {
    public static Vec3Argument vec3() { return new Vec3Argument(); }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    @Override
    public Coordinates parse(Deque<String> words) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            String word = words.poll();
            if (word == null) {
                throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
            }
            relative[i] = word.startsWith("~");
            String number = relative[i] ? word.substring(1) : word;
            try {
                // Whole numbers stay as written here, while Minecraft's vec3() adds 0.5 to whole X
                // and Z values; local ^ coordinates, which Minecraft accepts, fail to parse here.
                values[i] = number.isEmpty() && relative[i] ? 0.0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate, got '" + word + "'");
            }
        }
        return new Coordinates(values, relative);
    }
}
