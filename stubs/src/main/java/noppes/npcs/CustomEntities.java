// Stand-in for CustomNPCs' CustomEntities: the NPC entity type, with its attributes and renderer.
package noppes.npcs;

import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import noppes.npcs.client.renderer.*;
import noppes.npcs.entity.*;

public class CustomEntities {
    public static final EntityType<EntityCustomNpc> entityCustomNpc =
            EntityType.Builder.of(EntityCustomNpc::new, MobCategory.CREATURE).sized(0.6F, 1.95F).build("customnpc");

    static {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("customnpcs", "customnpc"), entityCustomNpc);
        DefaultAttributes.put(entityCustomNpc, Mob.createMobAttributes().build());
        EntityRenderers.register(entityCustomNpc, RenderCustomNpc::new);
    }
}
