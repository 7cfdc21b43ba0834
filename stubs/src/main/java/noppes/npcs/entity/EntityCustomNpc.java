// Stand-in for CustomNPCs' EntityCustomNpc: an NPC that may show another entity as its model.
package noppes.npcs.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import noppes.npcs.*;

public class EntityCustomNpc extends EntityNPCInterface {
    public ModelData modelData = new ModelData();

    public EntityCustomNpc(EntityType<? extends EntityNPCInterface> type, Level level) { super(type, level); }

    public EntityDimensions getDimensions(Pose pose) {
        LivingEntity entity = modelData.getEntity(this);
        return entity != null ? entity.getDimensions(pose) : super.getDimensions(pose);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.put("NpcModelData", modelData.save());
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        modelData.load(tag.getCompound("NpcModelData"));
    }
}
