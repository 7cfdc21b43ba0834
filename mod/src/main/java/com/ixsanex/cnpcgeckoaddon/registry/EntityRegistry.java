/*
 * Creates the custommodelentity type during the registry event, then gives it the base mob
 * attributes; the static field is filled inside the supplier, so it stays null until registration
 * has run and the attribute handler relies on that order.
 */
package com.ixsanex.cnpcgeckoaddon.registry;

import com.ixsanex.cnpcgeckoaddon.CnpcGeckoAddon;
import com.ixsanex.cnpcgeckoaddon.entity.EntityCustomModel;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** Registered on the mod bus by the mod class. */
public final class EntityRegistry {
    /** cnpcgeckoaddon:custommodelentity, the model entity CustomNPCs creates for an NPC showing a custom model. */
    public static EntityType<EntityCustomModel> entityCustomModel;

    private EntityRegistry() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        event.register(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(CnpcGeckoAddon.MODID, "custommodelentity"), () -> {
            // Default 0.6 by 1.8 hitbox; the entity's getDimensions replaces it once it has owner
            // data.
            entityCustomModel = EntityType.Builder.of(EntityCustomModel::new, MobCategory.MISC).sized(0.6F, 1.8F).build("custommodelentity");
            return entityCustomModel;
        });
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Base mob attributes; a living entity type has to have attributes registered before it
        // can be created.
        event.put(entityCustomModel, Mob.createMobAttributes().build());
    }
}
