// Stand-in for CustomNPCs' EntityNPCInterface: the NPC base entity, only what this project calls.
package noppes.npcs.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import noppes.npcs.entity.data.*;

public class EntityNPCInterface extends PathfinderMob {
    public DataDisplay display = new DataDisplay(this);
    public DataStats stats = new DataStats();
    public ResourceLocation textureLocation;
    public boolean updateClient;

    public EntityNPCInterface(EntityType<? extends EntityNPCInterface> type, Level level) { super(type, level); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.SUCCESS; }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) updateTasks();
        refreshDimensions();
    }

    public void updateTasks() { setMoveType(); }

    // The real NPC picks its movement type here; the stand-in has none to pick.
    public void setMoveType() {}

    @Override
    public boolean isInvisibleTo(Player player) { return display.getVisible() == 1; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { display.save(tag); }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { display.readToNBT(tag); }
}
