// Stand-in for CustomNPCs' EntityUtil: copies an NPC's state onto the entity shown as its model.
package noppes.npcs.client;

import net.minecraft.world.entity.*;

public class EntityUtil {
    /**
     * Copies no equipment in this stub, unlike CustomNPCs' Copy, which also copies held and worn
     * items.
     */
    public static void Copy(LivingEntity copied, LivingEntity entity) {
        entity.setPos(copied.getX(), copied.getY(), copied.getZ());
        entity.xo = copied.xo;
        entity.yo = copied.yo;
        entity.zo = copied.zo;
        entity.yBodyRot = copied.yBodyRot;
        entity.yBodyRotO = copied.yBodyRotO;
        entity.yHeadRot = copied.yHeadRot;
        entity.yHeadRotO = copied.yHeadRotO;
        entity.setYRot(copied.getYRot());
        entity.setXRot(copied.getXRot());
        entity.hurtTime = copied.hurtTime;
        entity.deathTime = copied.deathTime;
        entity.swinging = copied.swinging;
        entity.swingTime = copied.swingTime;
        entity.tickCount = copied.tickCount;
        entity.setHealth(copied.getHealth());
    }
}
