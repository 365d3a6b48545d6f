// Stand-in for Ponder's SceneBuilder: records a scene's storyboard (title, texts, idle ticks, instructions)
// instead of playing it in a world.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.List;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class SceneBuilder {
    /** A text shown {@code at} ticks into the scene for {@code duration} ticks. */
    public record Text(int at, int duration, String text) {}

    public String sceneId;
    public String title;
    public int ticks;
    public boolean finished;
    public final List<Text> texts = new ArrayList<>();
    public final List<PonderInstruction> instructions = new ArrayList<>();

    public final class World {
        /**
         * Ponder's scene builder turns each of these world calls into a step on the scene's
         * timeline; here they do nothing and leave instructions unchanged.
         */
        public void showSection(SceneBuildingUtil.Selection selection, Direction fadeFrom) {}

        public void toggleRedstonePower(SceneBuildingUtil.Selection selection) {}

        public void setBlock(BlockPos pos, BlockState state, boolean particles) {}

        public ElementLink<WorldSectionElement> makeSectionIndependent(SceneBuildingUtil.Selection selection) {
            return new ElementLink<>();
        }

        public void moveSection(ElementLink<WorldSectionElement> link, Vec3 offset, int duration) {}
    }

    public final class Overlay {
        public TextBuilder showText(int duration) { return new TextBuilder(duration); }
    }

    public final class TextBuilder {
        private final int at = ticks;
        private final int duration;

        TextBuilder(int duration) { this.duration = duration; }

        public TextBuilder text(String text) {
            texts.add(new Text(at, duration, text));
            return this;
        }

        /**
         * Ponder keeps the colour, pointer, placement and key frame on the text it shows; this
         * stub drops all four.
         */
        public TextBuilder colored(PonderPalette color) { return this; }

        public TextBuilder pointAt(Vec3 point) { return this; }

        public TextBuilder placeNearTarget() { return this; }

        public TextBuilder attachKeyFrame() { return this; }
    }

    public final class Effects {
        public void indicateSuccess(BlockPos pos) {}
    }

    public void title(String sceneId, String title) {
        this.sceneId = sceneId;
        this.title = title;
    }

    public void configureBasePlate(int xOffset, int zOffset, int size) {}

    public void showBasePlate() {}

    public void idle(int ticks) { this.ticks += ticks; }

    public World world() { return new World(); }

    public Overlay overlay() { return new Overlay(); }

    public Effects effects() { return new Effects(); }

    public void addInstruction(PonderInstruction instruction) { instructions.add(instruction); }

    public void markAsFinished() { finished = true; }
}
