package com.ixsanex.cnpcgeckoaddon.entity;

import com.ixsanex.cnpcgeckoaddon.compat.npcpathfinding.NpcPathfindingCompat;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.mixin.IDataDisplay;

import java.util.Random;
import java.util.function.IntPredicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

import noppes.npcs.entity.EntityNPCInterface;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The model entity CustomNPCs creates for an NPC whose model is cnpcgeckoaddon:custommodelentity.
 * It shows the GeckoLib model named in its owner's CustomModelData.
 */
public class EntityCustomModel extends PathfinderMob implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final Random random = new Random();
    /** The NPC this entity shows; set when CustomNPCs hands the entity out for that NPC. */
    public EntityNPCInterface owner;
    public ResourceLocation modelResLoc, animResLoc, textureResLoc;
    public String headBoneName = "";
    private boolean wasSwinging, dead, acting;
    private int lastHurtTime;
    private float healthBefore = 100F;
    private String pendingSound;
    private double soundTick;

    public EntityCustomModel(EntityType<? extends EntityCustomModel> type, Level level) {
        super(type, level);
    }

    /** The owner's model data, or null for an entity without an owner, such as the editor's preview. */
    public CustomModelData getModelData() {
        return this.owner == null ? null : ((IDataDisplay) this.owner.display).getCustomModelData();
    }

    /** Takes the model, animation file and head bone that the owner's data names. */
    public void followOwner() {
        CustomModelData data = getModelData();
        if (data == null) return;
        this.modelResLoc = ResourceLocation.tryParse(data.getModel());
        this.animResLoc = ResourceLocation.tryParse(data.getAnimFile());
        this.headBoneName = data.getHeadBoneName();
    }

    /** Null when the owner has no overlay. */
    public ResourceLocation getOverlayTexture() {
        String overlay = this.owner == null ? "" : this.owner.display.getOverlayTexture();
        return overlay.isEmpty() ? null : ResourceLocation.tryParse(overlay);
    }

    public boolean isOverlayGlowing() {
        return this.owner != null && this.owner.display.isOverlayGlowing();
    }

    /** The owner's hitbox: the configured size, or the attached size while the pathfinding mod holds the NPC. */
    @Override
    public EntityDimensions getDimensions(Pose pose) {
        CustomModelData data = getModelData();
        if (data == null) return super.getDimensions(pose);
        NpcPathfindingCompat.CollisionSize attached = NpcPathfindingCompat.getAttachedCollisionSize(this.owner);
        return attached != null ? EntityDimensions.scalable(attached.width(), attached.height())
                : EntityDimensions.scalable(data.getWidth(), data.getHeight());
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, this::animate));
    }

    private PlayState animate(AnimationState<EntityCustomModel> state) {
        CustomModelData data = getModelData();
        if (data == null) return PlayState.STOP;
        AnimationController<EntityCustomModel> controller = state.getController();
        controller.transitionLength(data.getTransitionLengthTicks());
        double tick = getTick(this);
        playPendingSound(tick);
        if (this.owner.isDeadOrDying()) {
            if (!this.dead) {
                this.dead = true;
                // Only rows whose threshold is at or above the health left before the killing blow qualify.
                int row = pick(data.getDeathAnimNames(), data.getDeathWeights(), data.getDeathAnimCount(),
                        i -> data.getDeathHealthThresholds()[i] >= this.healthBefore);
                this.acting = row >= 0;
                // A death animation holds its last frame while the NPC stays dead.
                if (this.acting) play(controller, RawAnimation.begin().thenPlayAndHold(data.getDeathAnimNames()[row]), data.getDeathSoundNames()[row], tick, 0F);
            }
            return this.acting ? PlayState.CONTINUE : PlayState.STOP;
        }
        if (this.dead) this.dead = this.acting = false;
        this.healthBefore = this.owner.getHealth() / this.owner.getMaxHealth() * 100F;
        boolean attacked = this.owner.swinging && !this.wasSwinging, hurt = this.owner.hurtTime > this.lastHurtTime;
        this.wasSwinging = this.owner.swinging;
        this.lastHurtTime = this.owner.hurtTime;
        int row = hurt ? pick(data.getHurtAnimNames(), data.getHurtWeights(), data.getHurtAnimCount(), i -> true) : -1;
        if (row >= 0) {
            play(controller, RawAnimation.begin().thenPlay(data.getHurtAnimNames()[row]), data.getHurtSoundNames()[row], tick, 0F);
        } else if (attacked && (row = pick(data.getAttackAnimNames(), data.getAttackWeights(), data.getAttackCount(), i -> true)) >= 0) {
            // The attack's sound waits for the row's frame, in ticks from the start of the animation.
            play(controller, RawAnimation.begin().thenPlay(data.getAttackAnimNames()[row]), data.getAttackSoundNames()[row], tick, data.getAttackFrames()[row]);
        }
        if (this.acting && !controller.hasAnimationFinished()) return PlayState.CONTINUE;
        this.acting = false;
        boolean moving = this.owner.getX() != this.owner.xo || this.owner.getZ() != this.owner.zo;
        String loop = moving && !data.getWalkAnim().isEmpty() ? data.getWalkAnim() : data.getIdleAnim();
        return loop.isEmpty() ? PlayState.STOP : state.setAndContinue(RawAnimation.begin().thenLoop(loop));
    }

    private void play(AnimationController<EntityCustomModel> controller, RawAnimation animation, String sound, double tick, float frame) {
        controller.forceAnimationReset();
        controller.setAnimation(animation);
        this.acting = true;
        this.pendingSound = sound == null || sound.isEmpty() ? null : sound;
        this.soundTick = tick + frame;
        playPendingSound(tick);
    }

    private void playPendingSound(double tick) {
        if (this.pendingSound == null || tick < this.soundTick) return;
        ResourceLocation sound = ResourceLocation.tryParse(this.pendingSound);
        this.pendingSound = null;
        // This runs on the client, where only a local sound is heard.
        if (sound != null) this.owner.level().playLocalSound(this.owner.getX(), this.owner.getY(), this.owner.getZ(),
                SoundEvent.createVariableRangeEvent(sound), this.owner.getSoundSource(), 1.0F, 1.0F, false);
    }

    /** A row with a name, chosen by weight among those allowed; weight 0 is never chosen. -1 when none qualifies. */
    private int pick(String[] names, int[] weights, int count, IntPredicate allowed) {
        IntPredicate eligible = i -> weights[i] > 0 && names[i] != null && !names[i].isEmpty() && allowed.test(i);
        int total = 0;
        for (int i = 0; i < count; i++) if (eligible.test(i)) total += weights[i];
        if (total == 0) return -1;
        int roll = this.random.nextInt(total);
        for (int i = 0; i < count; i++) if (eligible.test(i) && (roll -= weights[i]) < 0) return i;
        return -1;
    }
}
