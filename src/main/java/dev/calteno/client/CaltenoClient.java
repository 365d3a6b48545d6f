/*
 * Client-side event handlers that connect the mod's content to rendering and UI. They register the
 * renderers for the hook entity and the launcher block entity, and register six extra models so
 * those renderers can fetch them already baked. When a mod with id "ponder" is loaded, they queue
 * the Ponder registration. They also extend the launcher item's tooltip. Each handler is static,
 * runs on its own event and shares no state with the others.
 */
package dev.calteno.client;

import dev.calteno.CaltenoRegistry;
import dev.calteno.client.ponder.CaltenoPonderPlugin;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only wiring: registers the hook and launcher renderers and their extra
 * models, hooks the mod into Ponder if it is present, and adds the launcher's
 * item tooltip.
 */
@EventBusSubscriber(modid = "calteno", value = Dist.CLIENT)
public final class CaltenoClient {

    /**
     * The class only groups static event handlers and is never instantiated.
     */
    private CaltenoClient() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CaltenoRegistry.HOOK.get(), CaltenoHookRenderer::new);
        // The provider context is ignored; each call builds a new renderer that takes no
        // arguments.
        event.registerBlockEntityRenderer(CaltenoRegistry.LAUNCHER_BLOCK_ENTITY.get(),
                context -> new CaltenoLauncherRenderer());
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        // The turret sub-models only reach the baker if registered as additional
        // models.
        event.register(CaltenoLauncherRenderer.YAW_MODEL);
        event.register(CaltenoLauncherRenderer.PITCH_MODEL);
        event.register(CaltenoLauncherRenderer.HOOK_TIP_MODEL);
        event.register(CaltenoLauncherRenderer.DRUM_MODEL);
        event.register(CaltenoLauncherRenderer.SHAFT_MODEL);
        // The calteno's 3D display model.
        event.register(CaltenoHookRenderer.MODEL);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        if (ModList.get().isLoaded("ponder")) {
            // enqueueWork defers the registration until parallel setup is done and runs it on the
            // main thread.
            event.enqueueWork(CaltenoPonderPlugin::register);
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Tooltips of every other item are left unchanged.
        if (!event.getItemStack().is(CaltenoRegistry.LAUNCHER_ITEM.get())) {
            return;
        }

        // Shift is read each time a tooltip is built, so holding it swaps the single dark-gray
        // summary line for four gray lines covering fire, aim, winch and release.
        if (Screen.hasShiftDown()) {
            event.getToolTip().add(Component.translatable("item.calteno.launcher.tooltip.fire")
                    .withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.translatable("item.calteno.launcher.tooltip.aim")
                    .withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.translatable("item.calteno.launcher.tooltip.winch")
                    .withStyle(ChatFormatting.GRAY));
            event.getToolTip().add(Component.translatable("item.calteno.launcher.tooltip.release")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            event.getToolTip().add(Component.translatable("item.calteno.launcher.tooltip.summary")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
    }
}
