// Stand-in for Minecraft's ModelManager: the baked models the host put in; any other is the missing model.
package net.minecraft.client.resources.model;

import java.util.Map;

public class ModelManager {
    private Map<ModelResourceLocation, BakedModel> models = Map.of();
    private BakedModel missing = (state, side, random) -> java.util.List.of();

    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, missing); }

    /** The host's bake: replaces every model. */
    public void setModels(Map<ModelResourceLocation, BakedModel> baked, BakedModel missingModel) {
        models = baked;
        missing = missingModel;
    }
}
