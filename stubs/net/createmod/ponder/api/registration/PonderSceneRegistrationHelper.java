// Stand-in for Ponder's PonderSceneRegistrationHelper: takes a plugin's storyboards, each under an id with
// the schematic it is built on.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public interface PonderSceneRegistrationHelper<T> {
    void addStoryBoard(T id, String schematic, PonderStoryBoard storyBoard);
}
