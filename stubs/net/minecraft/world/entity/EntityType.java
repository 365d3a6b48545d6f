// Stand-in for Minecraft's EntityType: makes entities of one kind, with their height.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(EntityFactory<T> factory, float getHeight, String name) {
    public T create(Level level) { return factory.create(this, level); }

    @Override
    public String toString() { return name; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public record Builder<T extends Entity>(EntityFactory<T> factory, float height) {
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, 1);
        }

        public Builder<T> sized(float w, float h) { return new Builder<>(factory, h); }

        /** Client tracking is not modelled: the host copies every entity to the client. */
        public Builder<T> clientTrackingRange(int chunks) { return this; }

        public Builder<T> updateInterval(int ticks) { return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory, height, id); }
    }
}
