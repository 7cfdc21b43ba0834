// Stand-in for CustomNPCs' EntityNPCInterface: the NPC base entity.
package noppes.npcs.entity;

import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import noppes.npcs.entity.data.*;

public class EntityNPCInterface extends PathfinderMob {
    public DataDisplay display = new DataDisplay(this);
    public DataStats stats = new DataStats();
    public ResourceLocation textureLocation;
    public boolean updateClient;

    public EntityNPCInterface(EntityType<? extends EntityNPCInterface> type, Level level) { super(type, level); }
    /**
     * Every interaction succeeds with no effect in this stub, unlike CustomNPCs' NPC, which reacts
     * to tools, dialogs and roles.
     */
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }

    public void tick() {
        super.tick();
        if (!level().isClientSide()) updateTasks();
        refreshDimensions();
    }

    public void updateTasks() { setMoveType(); }

    // The real NPC picks its movement type here.
    public void setMoveType() {}
    public boolean isInvisibleTo(Player player) { return display.getVisible() == 1; }
    protected void addAdditionalSaveData(CompoundTag tag) { display.save(tag); }
    protected void readAdditionalSaveData(CompoundTag tag) { display.readToNBT(tag); }
}
