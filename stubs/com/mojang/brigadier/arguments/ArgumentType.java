// Stand-in for Brigadier's ArgumentType: reads one argument's value from the front of the typed words.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Deque;

public interface ArgumentType<T> {
    /** Takes the words this argument needs off the front of words. */
    T parse(Deque<String> words) throws CommandSyntaxException;
}
