// Stand-in for Minecraft's texture manager: keeps the dynamic textures registered and not released.
package net.minecraft.client.renderer.texture;

import java.util.*;
import net.minecraft.resources.*;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public ResourceLocation register(String name, DynamicTexture texture) {
        int n = counters.merge(name, 1, Integer::sum);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", "dynamic/" + name + "_" + n);
        textures.put(id, texture);
        return id;
    }

    /**
     * Only forgets the entry; Minecraft's release also closes the texture.
     */
    public void release(ResourceLocation id) { textures.remove(id); }
}
