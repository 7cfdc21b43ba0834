// Stand-in for Minecraft's living entity: health, hurt and swing timers, hands and pushing.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, hurtDuration = 10, deathTime;
    public boolean swinging;
    public int swingTime;
    private final float maxHealth;
    private float health;
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier attributes = DefaultAttributes.getSupplier(type);
        // The game refuses a living entity whose type was given no attributes.
        if (attributes == null) throw new IllegalStateException("No attributes for " + BuiltInRegistries.ENTITY_TYPE.getKey(type));
        maxHealth = (float) attributes.maxHealth();
        health = maxHealth;
    }

    public static AttributeSupplier.Builder createLivingAttributes() { return new AttributeSupplier.Builder(); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0F, Math.min(health, maxHealth)); }
    public float getMaxHealth() { return maxHealth; }
    public boolean isDeadOrDying() { return health <= 0F; }
    public boolean isAlive() { return !isDeadOrDying(); }

    /**
     * Takes the whole amount off on every call, with no armor and no pause after a hit; the game
     * ignores a hit in the invulnerable ticks after one unless it is larger.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        setHealth(health - amount);
        hurtTime = hurtDuration;
        return true;
    }

    public void swing(InteractionHand hand) {
        swinging = true;
        swingTime = 0;
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    /**
     * Compares levels only; the game also traces blocks between the eyes.
     */
    public boolean hasLineOfSight(Entity other) { return other.level() == level(); }

    public void tick() {
        super.tick();
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        if (hurtTime > 0) hurtTime--;
        if (isDeadOrDying()) deathTime++;
        if (swinging && ++swingTime >= 6) swinging = false;
        aiStep();
    }

    public void aiStep() { pushEntities(); }

    protected void pushEntities() {
        for (Entity other : level().getEntities(this, getBoundingBox())) doPush(other);
    }

    protected void doPush(Entity entity) { entity.push(this); }
}
