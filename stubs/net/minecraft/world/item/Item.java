// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private String name = getClass().getSimpleName();

    public Item(Properties properties) {
    }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    @Override
    public Item asItem() { return this; }

    /** The host names an item by its registry id once registered. */
    public void setName(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public static class Properties {
    }
}
