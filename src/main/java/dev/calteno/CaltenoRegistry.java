/*
 * Declares five deferred registers, for blocks, items, block entity types, entity types and
 * creative tabs, and defines every entry as a static holder. Entries are suppliers resolved during
 * the registration events, so a holder's get() is only valid after that. The block entity and tab
 * suppliers depend on this by calling get() inside their lambdas. register() attaches the
 * registers to the mod bus during mod construction.
 */
package dev.calteno;

import dev.calteno.block.CaltenoAnchorBlock;
import dev.calteno.block.CaltenoAnchorBlockEntity;
import dev.calteno.block.CaltenoLauncherBlock;
import dev.calteno.block.CaltenoLauncherBlockEntity;
import dev.calteno.entity.CaltenoHookEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** All registry entries for the Calteno mod, and the DeferredRegisters that hold them. */
public final class CaltenoRegistry {

    private CaltenoRegistry() {}

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(Calteno.MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(Calteno.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Calteno.MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.ENTITY_TYPE, Calteno.MOD_ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Calteno.MOD_ID);

    /** The aiming + firing console. */
    public static final DeferredBlock<CaltenoLauncherBlock> LAUNCHER_BLOCK = BLOCKS.registerBlock(
        "launcher", CaltenoLauncherBlock::new, BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(3.5F)
            .requiresCorrectToolForDrops()
            .noOcclusion()
            .sound(SoundType.NETHERITE_BLOCK));
    /**
     * The block item shares the launcher name and is the only item defined; the anchor gets no
     * item.
     */
    public static final DeferredItem<BlockItem> LAUNCHER_ITEM =
        ITEMS.registerSimpleBlockItem("launcher", LAUNCHER_BLOCK);

    /** The visible hook mount. */
    public static final DeferredBlock<CaltenoAnchorBlock> ANCHOR_BLOCK = BLOCKS.registerBlock(
        "anchor", CaltenoAnchorBlock::new, BlockBehaviour.Properties.of()
            .mapColor(MapColor.METAL)
            .strength(1.0F)
            .noOcclusion()
            .noLootTable()
            .pushReaction(PushReaction.DESTROY)
            .sound(SoundType.CHAIN));

    /**
     * LAUNCHER_BLOCK is the only valid block for this type; build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CaltenoLauncherBlockEntity>>
        LAUNCHER_BLOCK_ENTITY = BLOCK_ENTITIES.register("launcher",
            () -> BlockEntityType.Builder.of(CaltenoLauncherBlockEntity::new, LAUNCHER_BLOCK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CaltenoAnchorBlockEntity>>
        ANCHOR_BLOCK_ENTITY = BLOCK_ENTITIES.register("anchor",
            () -> BlockEntityType.Builder.of(CaltenoAnchorBlockEntity::new, ANCHOR_BLOCK.get()).build(null));

    /** The flying projectile. It has no item of its own. */
    public static final DeferredHolder<EntityType<?>, EntityType<CaltenoHookEntity>> HOOK =
        ENTITIES.register("hook", () -> EntityType.Builder.of(
                CaltenoHookEntity::new, MobCategory.MISC)
            .sized(0.4F, 0.4F)
            .clientTrackingRange(6)
            .updateInterval(1)
            .build("hook"));

    /**
     * Icon and contents are lazy suppliers, so LAUNCHER_ITEM is resolved only when the tab is
     * built, after items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
        TABS.register("calteno", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.calteno"))
            .icon(() -> LAUNCHER_ITEM.get().getDefaultInstance())
            .displayItems((params, output) -> output.accept(LAUNCHER_ITEM.get()))
            .build());

    /**
     * Attaching only queues the registers; their entries are created when NeoForge fires its
     * registration events on this bus.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ENTITIES.register(modBus);
        TABS.register(modBus);
    }
}
