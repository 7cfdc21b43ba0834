// Stand-in for Minecraft's mob: navigation, target and interaction.
package net.minecraft.world.entity;

import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.navigation.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Mob extends LivingEntity {
    /** Public here, as an access transformer makes it for mods. */
    public PathNavigation navigation;
    private LivingEntity target;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new GroundPathNavigation(this, level);
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes(); }
    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public InteractionResult interact(Player player, InteractionHand hand) { return mobInteract(player, hand); }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * Deals a fixed 2; the game reads the attack damage attribute and adds knockback.
     */
    public boolean doHurtTarget(Entity target) { return target.hurt(new DamageSource(this), 2.0F); }
}
