// Stand-in for Minecraft's MutableComponent: a component that takes a style, which the stand-in does not draw.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final boolean translate;

    MutableComponent(String text, boolean translate) {
        this.text = text;
        this.translate = translate;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        return this;
    }

    @Override
    public String getString() { return translate ? Language.getInstance().getOrDefault(text) : text; }

    @Override
    public String toString() { return getString(); }
}
