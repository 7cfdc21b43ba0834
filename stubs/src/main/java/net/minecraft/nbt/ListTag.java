// Stand-in for Minecraft's list tag.
package net.minecraft.nbt;

import java.util.*;

/**
 * Accepts mixed element types, unlike Minecraft's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public String getString(int i) { return i < size() && get(i) instanceof StringTag s ? s.value() : ""; }
    public byte getId() { return TAG_LIST; }
}
