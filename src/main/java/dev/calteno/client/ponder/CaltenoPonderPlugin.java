package dev.calteno.client.ponder;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the Calteno scenes from {@link CaltenoPonderScenes} with Ponder.
 */
public final class CaltenoPonderPlugin implements PonderPlugin {

    public static void register() {
        PonderIndex.addPlugin(new CaltenoPonderPlugin());
    }

    @Override
    public String getModId() {
        // Must match the namespace of the scene ids registered below.
        return "calteno";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // The id uses the same "calteno" namespace; the second "launcher" names the schematic the
        // scene is built on.
        helper.addStoryBoard(ResourceLocation.fromNamespaceAndPath("calteno", "launcher"), "launcher",
            CaltenoPonderScenes::launcher);
    }
}
