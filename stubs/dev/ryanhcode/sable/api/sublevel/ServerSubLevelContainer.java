// Stand-in for Sable's ServerSubLevelContainer: a server level's ships and its physics system.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.physics.PhysicsSystem;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class ServerSubLevelContainer implements SubLevelContainer {
    private static final Map<Level, ServerSubLevelContainer> CONTAINERS = new WeakHashMap<>();
    private final List<SubLevel> subLevels = new ArrayList<>();
    private final PhysicsSystem physics = new PhysicsSystem();

    static ServerSubLevelContainer of(Level level) {
        return level instanceof ServerLevel ? CONTAINERS.computeIfAbsent(level, l -> new ServerSubLevelContainer()) : null;
    }

    public void add(ServerSubLevel ship) { subLevels.add(ship); }

    @Override
    public List<SubLevel> getAllSubLevels() { return subLevels; }

    public PhysicsSystem physicsSystem() { return physics; }
}
