// Stand-in for CustomNPCs' ModelData: which entity an NPC shows as its model.
package noppes.npcs;

import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import noppes.npcs.entity.*;

public class ModelData {
    private String entityName = "";
    private LivingEntity entity;

    public void setEntity(String name) {
        name = name == null ? "" : name;
        if (!name.equals(entityName)) entity = null;
        entityName = name;
    }

    /** The model entity, created once for the current name; null when the NPC shows itself. */
    public LivingEntity getEntity(EntityNPCInterface npc) {
        if (entity == null && !entityName.isEmpty()) {
            ResourceLocation id = ResourceLocation.tryParse(entityName);
            EntityType<?> type = id == null ? null : BuiltInRegistries.ENTITY_TYPE.get(id);
            if (type != null && type.create(npc.level()) instanceof LivingEntity living) entity = living;
        }
        return entity;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("EntityName", entityName);
        return tag;
    }

    public void load(CompoundTag tag) { setEntity(tag.getString("EntityName")); }
}
