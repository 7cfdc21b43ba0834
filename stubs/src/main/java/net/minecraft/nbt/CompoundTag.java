// Stand-in for Minecraft's compound tag: named values of the kinds the code stores.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    /**
     * Booleans are kept as ints, so contains with TAG_INT matches them, while Minecraft stores a
     * byte tag.
     */
    public void putBoolean(String key, boolean value) { values.put(key, value ? 1 : 0); }
    public Tag put(String key, Tag value) { values.put(key, value); return value; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public float getFloat(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0F; }
    public boolean getBoolean(String key) { return getInt(key) != 0; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * Type 99, Minecraft's any-number id, never matches here.
     */
    public boolean contains(String key, int type) { return values.containsKey(key) && idOf(values.get(key)) == type; }
    public Set<String> getAllKeys() { return values.keySet(); }

    private static int idOf(Object value) {
        if (value instanceof Tag t) return t.getId();
        if (value instanceof String) return TAG_STRING;
        return value instanceof Float ? TAG_FLOAT : TAG_INT;
    }

    public byte getId() { return TAG_COMPOUND; }
}
