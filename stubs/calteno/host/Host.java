// The stand-in host's start. It does the loader's part: finds the @Mod class and the @EventBusSubscriber classes
// by scanning the built classes (playing the client too), builds the mod bus (a real net.neoforged:bus bus; game
// events go on NeoForge.EVENT_BUS), constructs the mod, fills the deferred registers in registry order and loads
// config/calteno-common.toml into the registered spec. Then it runs the actions of shared/JOBS.md, one a line,
// from standard input, and closes the level at the end.
package calteno.host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;

import dev.calteno.block.CaltenoAnchorBlockEntity;
import dev.calteno.block.CaltenoLauncherBlock;
import dev.calteno.block.CaltenoLauncherBlockEntity;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.RopeAttachment;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.RopeAttachmentPoint;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;
import dev.simulated_team.simulated.service.SimConfigService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
    /** Registered entries by registry and id, e.g. "item calteno:launcher". */
    public static final Map<String, Object> REGISTERED = new LinkedHashMap<>();
    public static Path configDir = Path.of("config");
    public static ServerLevel level = new ServerLevel();
    private static ModContainer container;

    private Host() {}

    public static void main(String[] args) throws Exception {
        start();
        run(new InputStreamReader(System.in));
    }

    /** Loads the mod once; later calls do nothing. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void start() throws Exception {
        if (container != null) {
            return;
        }
        Path root = Path.of(Host.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path f : files) {
            String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
            Class<?> c = Class.forName(name, false, Host.class.getClassLoader());
            if (c.isAnnotationPresent(Mod.class)) {
                container = new ModContainer(c.getAnnotation(Mod.class).value());
                // Only a public constructor taking exactly (IEventBus, ModContainer) is found
                // here, whereas NeoForge accepts a mod constructor taking any mix of its
                // injectable types, such as these or a Dist.
                c.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
                System.out.println("constructed " + name);
            }
            // Each static @SubscribeEvent method goes on the bus its event belongs to.
            for (Method m : c.isAnnotationPresent(EventBusSubscriber.class) ? c.getDeclaredMethods() : new Method[0]) {
                Class<? extends Event> type = (Class<? extends Event>) m.getParameterTypes()[0];
                if (m.isAnnotationPresent(SubscribeEvent.class)) {
                    (IModBusEvent.class.isAssignableFrom(type) ? MOD_BUS : NeoForge.EVENT_BUS).addListener((Class) type, e -> {
                        try {
                            m.invoke(null, e);
                        } catch (ReflectiveOperationException x) {
                            throw new IllegalStateException(x.getCause());
                        }
                    });
                }
            }
        }
        // RegisterEvent is posted only for these five registries, in this order, whereas NeoForge
        // posts one for every registry, so entries a mod adds to any other registry are never seen
        // here.
        for (var key : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.ENTITY_TYPE,
            Registries.CREATIVE_MODE_TAB)) {
            MOD_BUS.post(new RegisterEvent(key)).getEntries().forEach((id, entry) -> {
                if (entry instanceof Block b) {
                    b.setName(id.toString());
                } else if (entry instanceof Item i) {
                    i.setName(id.toString());
                }
                REGISTERED.put(key.location().getPath() + " " + id, entry);
                System.out.println("registered " + key.location().getPath() + " " + id);
            });
        }
        loadConfigs(false);
        ClientHost.setup(MOD_BUS);
        CommandHost.setup();
    }

    /** Fills each registered spec from its file (defaults where the file or a key is missing). */
    public static void loadConfigs(boolean reload) throws Exception {
        for (ModConfig config : container.getConfigs()) {
            Path file = configDir.resolve(config.getFileName());
            boolean exists = Files.exists(file);
            // A missing file only gives in-memory defaults and nothing is written to disk, whereas
            // NeoForge's config loading creates the file filled with defaults.
            config.getSpec().load(exists ? new TomlParser().parse(Files.readString(file)) : Config.inMemory());
            // Reloading is posted only when the config action asks for it, not when the file
            // changes on disk as with NeoForge's file watching.
            MOD_BUS.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
            System.out.println((reload ? "reloaded " : "loaded ") + config.getType() + " config " + file + (exists ? "" : " (missing: defaults)"));
        }
    }

    public static void run(Reader input) throws Exception {
        BufferedReader reader = new BufferedReader(input);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String action = line.replaceAll("#.*", "").trim();
            if (!action.isEmpty()) {
                System.out.println("> " + action);
                try {
                    act(action, action.split("\\s+"));
                } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException | NullPointerException e) {
                    System.out.println("malformed action '" + action + "': " + e);
                }
            }
        }
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }

    private static void act(String action, String[] a) throws Exception {
        switch (action.startsWith("/") ? "/" : a[0]) {
            case "/" -> CommandHost.run(level, action.substring(1), false);
            case "console" -> CommandHost.run(level, action.substring(action.indexOf('/') + 1), true);
            case "player" -> CommandHost.player(level, num(a, 1), num(a, 2), num(a, 3), a.length < 5 || a[4].equals("op"));
            case "block" -> level.setBlock(pos(a, 1), Blocks.STONE.defaultBlockState(), 3);
            case "place" -> {
                Block block = ((BlockItem) REGISTERED.get("item calteno:launcher")).getBlock();
                BlockPlaceContext context = new BlockPlaceContext(level, pos(a, 1), Direction.byName(a[4]));
                level.setBlock(context.getClickedPos(), block.getStateForPlacement(context), 3);
            }
            case "shaft" -> {
                Direction along = Direction.byName(Map.of("x", "east", "y", "up", "z", "south").get(a[4]));
                level.setBlock(pos(a, 1), ShaftBlock.SHAFT.defaultBlockState().setValue(BlockStateProperties.FACING, along), 3);
                ((KineticBlockEntity) level.getBlockEntity(pos(a, 1))).setSpeed(Float.parseFloat(a[5]));
            }
            case "lever" -> level.setBlock(pos(a, 1), Blocks.LEVER.defaultBlockState()
                .setValue(BlockStateProperties.POWERED, List.of("off", "on").indexOf(a[4]) == 1), 3);
            case "break" -> level.removeBlock(pos(a, 1), false);
            case "ship" -> {
                BlockPos p = pos(a, 2);
                BlockPos q = pos(a, 5);
                ServerSubLevel ship = new ServerSubLevel(a[1], new BlockPos(Math.min(p.getX(), q.getX()), Math.min(p.getY(), q.getY()),
                    Math.min(p.getZ(), q.getZ())), new BlockPos(Math.max(p.getX(), q.getX()), Math.max(p.getY(), q.getY()), Math.max(p.getZ(), q.getZ())));
                if (a.length > 8) {
                    ship.logicalPose().position().set(num(a, 8), num(a, 9), num(a, 10));
                }
                SubLevelContainer.getContainer(level).add(ship);
                System.out.println("ship " + ship.getName() + " " + ship.boundingBox());
            }
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) {
                    level.tick();
                    // Only the Post event is posted for each tick; a NeoForge server also posts
                    // LevelTickEvent.Pre before the level ticks.
                    NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(level));
                }
            }
            case "status" -> status(pos(a, 1));
            case "config" -> loadConfigs(true);
            case "simconfig" -> (a[1].equals("maxRopeRange") ? SimConfigService.INSTANCE.server().blocks.maxRopeRange
                : SimConfigService.INSTANCE.server().blocks.maxRopeStretchAllowed).set(num(a, 2));
            case "save" -> {
                // Every block entity saved to NBT and loaded into a fresh one, as a world reload does.
                for (BlockEntity be : new ArrayList<>(level.blockEntities().values())) {
                    BlockEntity fresh = ((EntityBlock) be.getBlockState().getBlock()).newBlockEntity(be.getBlockPos(), be.getBlockState());
                    fresh.loadWithComponents(be.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
                    level.setBlockEntity(fresh);
                }
                System.out.println("saved and reloaded " + level.blockEntities().size() + " block entities");
            }
            case "render" -> ClientHost.render(level, pos(a, 1), a.length > 4 ? Float.parseFloat(a[4]) : 0F);
            case "tooltip" -> ClientHost.tooltip(a.length > 1 && a[1].equals("shift"));
            case "tab" -> REGISTERED.values().stream().filter(CreativeModeTab.class::isInstance).map(CreativeModeTab.class::cast)
                .forEach(tab -> System.out.println("tab '" + tab.getDisplayName().getString() + "' icon " + tab.getIconItem()
                    + " items " + tab.getDisplayItems()));
            case "ponder" -> PonderHost.run(MOD_BUS);
            default -> System.out.println("unknown action '" + a[0] + "'");
        }
    }

    private static double num(String[] a, int i) { return Double.parseDouble(a[i]); }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static void status(BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof CaltenoLauncherBlockEntity launcher) {
            CompoundTag tag = launcher.saveWithoutMetadata(level.registryAccess());
            System.out.printf(Locale.ROOT, "launcher mode=%s yaw=%.2f pitch=%.2f powered=%s hook=%d anchor=%s%n",
                launcher.getBlockState().getValue(CaltenoLauncherBlock.MODE).getSerializedName(), launcher.yaw(), launcher.pitch(),
                tag.getBoolean("Powered"), launcher.hookEntityId(), tag.contains("AnchorBlock") ? BlockPos.of(tag.getLong("AnchorBlock")) : "none");
            ServerRopeStrand rope = launcher.getBehavior().getOwnedStrand();
            if (rope != null) {
                System.out.printf(Locale.ROOT, "rope points=%d length=%.3f extension=%.3f start=%s end=%s%n", rope.getPoints().size(),
                    rope.getExtension() + rope.getPoints().size() - 2, rope.getCurrentExtension(),
                    end(rope.getAttachment(RopeAttachmentPoint.START)), end(rope.getAttachment(RopeAttachmentPoint.END)));
            }
        } else if (be instanceof CaltenoAnchorBlockEntity anchor) {
            System.out.println("anchor " + level.getBlockState(pos) + " launcher=" + anchor.launcherPos());
        } else {
            System.out.println("block " + level.getBlockState(pos));
        }
    }

    /** A rope end: its block, on the world or on the ship it recorded. */
    private static String end(RopeAttachment a) {
        return a.blockPos() + " on " + (a.subLevel() == null ? "world" : SubLevelContainer.getContainer(level).getAllSubLevels().stream()
            .filter(s -> s.getUniqueId().equals(a.subLevel())).map(s -> "ship " + s.getName()).findFirst().orElse("ship " + a.subLevel()));
    }

    /** A fresh world for the next script; the loaded mod stays. */
    public static void reset() {
        level = new ServerLevel();
    }
}
