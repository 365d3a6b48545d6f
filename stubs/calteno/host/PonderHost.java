// Stand-in host's `ponder` action: client setup with Ponder present, then each plugin's storyboards run on a
// recording scene builder, printing what the scene would show.
package calteno.host;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public final class PonderHost {
    private PonderHost() {}

    public static void run(IEventBus modBus) {
        // Client setup is posted again on every ponder action, while NeoForge posts
        // FMLClientSetupEvent once, during startup.
        modBus.post(new FMLClientSetupEvent());
        for (PonderPlugin plugin : PonderIndex.plugins()) {
            plugin.registerScenes((id, schematic, storyBoard) -> {
                SceneBuilder scene = new SceneBuilder();
                storyBoard.program(scene, new SceneBuildingUtil());
                System.out.println("ponder " + id + " (schematic " + schematic + "): scene " + scene.sceneId
                    + " \"" + scene.title + "\"");
                for (SceneBuilder.Text text : scene.texts) {
                    System.out.println("  text at " + text.at() + " for " + text.duration() + ": " + text.text());
                }
                System.out.println("  length " + scene.ticks + " ticks, " + scene.instructions.size() + " instructions, "
                    + (scene.finished ? "finished" : "unfinished"));
            });
        }
    }
}
