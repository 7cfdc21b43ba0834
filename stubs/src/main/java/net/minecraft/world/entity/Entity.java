// Stand-in for Minecraft's entity: position, rotation, box, ticking and saving.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

/**
 * Holds position, rotation and a box rebuilt on each move; saving and loading touch only subclass
 * data, where the game's also writes and reads position, motion, rotation and UUID.
 */
public class Entity {
    private static int nextId;
    private final int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public int tickCount;
    private EntityDimensions dimensions;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = type.getDimensions();
        bb = dimensions.makeBoundingBox(0, 0, 0);
    }

    public int getId() { return id; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        tickCount++;
    }

    public boolean isAlive() { return true; }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }

    public void refreshDimensions() {
        dimensions = getDimensions(Pose.STANDING);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }
    public boolean isInvisibleTo(Player player) { return invisible; }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    /** The game hands the level no player: a server level sends the sound to the players near, a client level plays it to none. */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!level.isClientSide()) level.playedSounds.add(sound);
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    /**
     * Moves only this entity, away from the other, by 0.05; the game's push also moves the other
     * entity the opposite way.
     */
    public void push(Entity other) {
        double dx = x - other.x, dz = z - other.z, d = Math.max(0.01D, Math.sqrt(dx * dx + dz * dz));
        deltaMovement = deltaMovement.add(dx / d * 0.05D, 0, dz / d * 0.05D);
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean hurt(DamageSource source, float amount) { return false; }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) { readAdditionalSaveData(tag); }
    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
