// Stand-in for Minecraft's entity renderer registry: one renderer a type, made on first use.
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.world.entity.*;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> getRenderer(T entity) {
        // Each renderer is built lazily on first use, while Minecraft builds every renderer at
        // resource reload.
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(entity.getType(), type -> {
            EntityRendererProvider<?> provider = PROVIDERS.get(type);
            if (provider == null) throw new IllegalStateException("No renderer registered for " + type);
            return provider.create(new EntityRendererProvider.Context());
        });
    }
}
