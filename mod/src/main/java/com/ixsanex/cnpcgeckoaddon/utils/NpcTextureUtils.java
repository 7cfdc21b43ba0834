package com.ixsanex.cnpcgeckoaddon.utils;

import net.minecraft.resources.ResourceLocation;

import noppes.npcs.entity.EntityNPCInterface;

public final class NpcTextureUtils {
    private NpcTextureUtils() {
    }

    /**
     * The NPC's skin texture; null when the skin is not a resource location.
     */
    public static ResourceLocation getNpcTexture(EntityNPCInterface npc) {
        return ResourceLocation.tryParse(npc.display.getSkinTexture());
    }
}
