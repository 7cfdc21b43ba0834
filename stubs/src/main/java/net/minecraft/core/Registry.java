// Stand-in for Minecraft's registries: names to values and back.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public T register(ResourceLocation name, T value) {
        // Duplicates overwrite silently here; Minecraft's registries reject them.
        values.put(name, value);
        keys.put(value, name);
        return value;
    }

    public T get(ResourceLocation name) { return values.get(name); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
    public Iterable<T> values() { return values.values(); }
}
