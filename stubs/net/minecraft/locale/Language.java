// Stand-in for Minecraft's Language: the translations the host loaded from the mod's lang files.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public void putAll(Map<String, String> more) { entries.putAll(more); }

    /** A key with no entry reads as the key itself. */
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
