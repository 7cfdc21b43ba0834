/*
 * Detects whether the CNPC Plus preview API is installed and, if so, registers a snapshot function
 * under the cnpcgeckoaddon:model ID. That function reduces a saved NPC tag to a small visual tag.
 * CnpcPlusPreviewClient reads this tag on the client, so the three key names must match on both
 * sides.
 */
package com.ixsanex.cnpcgeckoaddon.compat.cnpcplus;

import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;

import top.cnpcplus.api.preview.ClonePreviewApi;

@EventBusSubscriber(modid = "cnpcgeckoaddon", bus = EventBusSubscriber.Bus.MOD)
public final class CnpcPlusPreviewCompat {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("cnpcgeckoaddon", "model");

    private CnpcPlusPreviewCompat() {}

    /**
     * Probes for the API class file inside the cnpcplus mod file rather than checking only the mod
     * id, so a cnpcplus build without the preview API reports false.
     */
    public static boolean isAvailable() {
        IModFileInfo file = ModList.get().getModFileById("cnpcplus");
        return file != null
                && Files.isRegularFile(file.getFile().findResource(
                        "top", "cnpcplus", "api", "preview", "ClonePreviewApi.class"));
    }

    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        if (isAvailable()) {
            event.enqueueWork(Registration::register);
        }
    }

    private static final class Registration {
        private static void register() {
            // The directory argument is ignored, and only the saved NPC tag feeds the snapshot.
            ClonePreviewApi.register(ID, (savedNpc, directory) -> snapshot(savedNpc));
        }
    }

    /**
     * Returns null when the NPC's model entity is not this addon's custom model entity or when it
     * has no string Model tag.
     */
    private static CompoundTag snapshot(CompoundTag saved) {
        if (!"cnpcgeckoaddon:custommodelentity".equals(saved.getCompound("NpcModelData")
                .getString("EntityName")) || !saved.contains("Model", CompoundTag.TAG_STRING)) {
            return null;
        }
        CompoundTag visual = new CompoundTag();
        // An absent AnimFile or IdleAnim is copied as an empty string, because getString returns
        // "" for missing keys.
        for (String key : new String[] {"Model", "AnimFile", "IdleAnim"}) {
            visual.putString(key, saved.getString(key));
        }
        return visual;
    }
}
