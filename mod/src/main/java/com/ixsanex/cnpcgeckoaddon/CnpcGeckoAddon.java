/*
 * Hooks the mod into its event bus: EntityRegistry's static handlers register the model entity
 * type and its attributes, and only on the client a renderer is bound to that type.
 */
package com.ixsanex.cnpcgeckoaddon;

import com.ixsanex.cnpcgeckoaddon.client.renderer.EntityCustomModelRenderer;
import com.ixsanex.cnpcgeckoaddon.registry.EntityRegistry;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@Mod(CnpcGeckoAddon.MODID)
public class CnpcGeckoAddon {
    public static final String MODID = "cnpcgeckoaddon";

    public CnpcGeckoAddon(IEventBus modBus, Dist dist) {
        // Passing the class subscribes its static handlers.
        modBus.register(EntityRegistry.class);
        if (dist.isClient()) {
            modBus.addListener(EntityRenderersEvent.RegisterRenderers.class, event ->
                    event.registerEntityRenderer(EntityRegistry.entityCustomModel, EntityCustomModelRenderer::new));
        }
    }
}
