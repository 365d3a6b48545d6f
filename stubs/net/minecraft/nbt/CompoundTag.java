// Stand-in for Minecraft's CompoundTag: named values; numbers and strings stored as plain values, children as tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void put(String key, Tag tag) { values.put(key, tag); }

    /**
     * Numbers, booleans and UUIDs are kept unwrapped, so get gives null for them, where Minecraft
     * gives their tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }

    public ListTag getList(String key) { return values.get(key) instanceof ListTag t ? t : new ListTag(); }

    public void putLong(String key, long v) { values.put(key, v); }

    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public void putInt(String key, int v) { values.put(key, v); }

    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    public void putFloat(String key, float v) { values.put(key, v); }

    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0F; }

    public void putDouble(String key, double v) { values.put(key, v); }

    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0D; }

    public void putBoolean(String key, boolean v) { values.put(key, v); }

    /**
     * Only a stored boolean reads true; Minecraft also reads true from any nonzero number.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public void putUUID(String key, UUID id) { values.put(key, id); }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public String toString() { return values.toString(); }
}
