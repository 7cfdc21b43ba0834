package com.ixsanex.cnpcgeckoaddon;

import static org.junit.jupiter.api.Assertions.*;

import com.ixsanex.cnpcgeckoaddon.client.renderer.EntityCustomModelRenderer;
import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;
import com.ixsanex.cnpcgeckoaddon.registry.EntityRegistry;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

import noppes.npcs.entity.EntityCustomNpc;

import org.junit.jupiter.api.Test;

class ModStartTest {
    @Test
    void modStartsWithItsEntityRendererAndMixins() {
        Level level = TestHost.start();
        assertTrue(ModList.get().isLoaded("cnpcgeckoaddon"));
        assertSame(EntityRegistry.entityCustomModel, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("cnpcgeckoaddon:custommodelentity")));
        EntityCustomNpc npc = TestHost.npc(level, true);
        // CustomNPCs creates the model entity (its attributes are registered) and the mixin on ModelData gives it its owner.
        EntityCustomModel model = (EntityCustomModel) npc.modelData.getEntity(npc);
        assertSame(npc, model.owner);
        assertInstanceOf(EntityCustomModelRenderer.class, EntityRenderers.getRenderer(model));
        // The mixin on DataDisplay: every display carries its own model data.
        assertNotSame(TestHost.data(npc), TestHost.data(TestHost.npc(level, false)));
    }
}
