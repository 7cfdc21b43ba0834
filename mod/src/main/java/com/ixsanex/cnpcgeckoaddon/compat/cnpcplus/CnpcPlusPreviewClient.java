/*
 * Registers, on the client, a renderer for CNPC Plus clone previews under the same ID that the
 * common side uses for its snapshots. The factory reads the Model, AnimFile and IdleAnim strings
 * written into the visual tag by CnpcPlusPreviewCompat.snapshot. It resolves the NPC's texture and
 * overlay once, then returns a callback that draws a GeckoPreview into the view's rectangle on
 * each call.
 */
package com.ixsanex.cnpcgeckoaddon.compat.cnpcplus;

import com.ixsanex.cnpcgeckoaddon.client.gui.GeckoPreview;
import com.ixsanex.cnpcgeckoaddon.utils.NpcTextureUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import top.cnpcplus.api.preview.ClientClonePreviewApi;

@EventBusSubscriber(modid = "cnpcgeckoaddon", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CnpcPlusPreviewClient {
    private CnpcPlusPreviewClient() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The presence check comes first so that the nested Registration class, the only code here
        // touching ClientClonePreviewApi, is reached only when the API exists.
        if (CnpcPlusPreviewCompat.isAvailable()) {
            event.enqueueWork(Registration::register);
        }
    }

    private static final class Registration {
        private static void register() {
            ClientClonePreviewApi.registerStatic(CnpcPlusPreviewCompat.ID, (npc, visual) -> {
                GeckoPreview preview = new GeckoPreview(npc);
                String model = visual.getString("Model");
                String animFile = visual.getString("AnimFile");
                String idleAnim = visual.getString("IdleAnim");
                ResourceLocation texture = NpcTextureUtils.getNpcTexture(npc);
                // An empty overlay string means no overlay, and tryParse gives null for a
                // malformed one.
                ResourceLocation overlay = npc.display.getOverlayTexture().isEmpty() ? null
                        : ResourceLocation.tryParse(npc.display.getOverlayTexture());
                return view -> {
                    // The view rotation is shifted by 180 degrees, so a view rotation of 180
                    // renders at 0.
                    preview.render(view.graphics(), view.x(), view.y(), view.width(), view.height(),
                            model, animFile, texture, overlay, idleAnim, view.rotation() - 180, 1.0F, false);
                    return true;
                };
            });
        }
    }
}
