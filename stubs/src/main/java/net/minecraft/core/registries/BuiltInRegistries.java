// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        if (key.equals(Registries.ENTITY_TYPE)) return (Registry<T>) (Object) ENTITY_TYPE;
        // Only entity types resolve; Minecraft has many more registries.
        throw new IllegalArgumentException("No registry " + key.location());
    }
}
