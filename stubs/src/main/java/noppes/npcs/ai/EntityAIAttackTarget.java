// Stand-in for CustomNPCs' EntityAIAttackTarget: the melee check, with the locals the mixins modify.
package noppes.npcs.ai;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import noppes.npcs.entity.*;

public class EntityAIAttackTarget {
    private EntityNPCInterface npc;
    private LivingEntity entityTarget;

    public EntityAIAttackTarget(EntityNPCInterface npc) { this.npc = npc; }

    public void tick() {
        entityTarget = npc.getTarget();
        if (entityTarget == null) return;
        // Locals in slots 1, 3, 5 and 7 (doubles 0 to 3): mixins modify them by index, name and ordinal.
        double targetY = entityTarget.getBoundingBox().minY;
        double distance = npc.distanceToSqr(entityTarget.getX(), targetY, entityTarget.getZ());
        double range = npc.getBbWidth() * 2.0 * npc.getBbWidth() * 2.0 + entityTarget.getBbWidth();
        double minRange = range / 4.0;
        if (distance <= range && (npc.hasLineOfSight(entityTarget) || distance < minRange)) {
            npc.swing(InteractionHand.MAIN_HAND);
            npc.doHurtTarget(entityTarget);
        }
    }
}
