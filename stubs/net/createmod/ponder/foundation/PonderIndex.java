// Stand-in for Ponder's PonderIndex: the plugins mods added, one per mod id.
package net.createmod.ponder.foundation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderPlugin;

public final class PonderIndex {
    private static final Map<String, PonderPlugin> PLUGINS = new LinkedHashMap<>();

    private PonderIndex() {}

    public static void addPlugin(PonderPlugin plugin) { PLUGINS.put(plugin.getModId(), plugin); }

    public static Collection<PonderPlugin> plugins() { return PLUGINS.values(); }
}
