// Stand-in for CustomNPCs' NPCAttackSelector: which entities an NPC may target.
package noppes.npcs.ai.selector;

import java.util.function.*;
import net.minecraft.world.entity.*;
import noppes.npcs.entity.*;

public class NPCAttackSelector implements Predicate<LivingEntity> {
    private EntityNPCInterface npc;

    public NPCAttackSelector(EntityNPCInterface npc) { this.npc = npc; }
    /**
     * Accepts any other living entity in this stub, unlike CustomNPCs' selector, which also weighs
     * aggro range and factions.
     */
    public boolean isEntityApplicable(LivingEntity entity) { return entity != npc && entity.isAlive(); }
    public boolean test(LivingEntity entity) { return isEntityApplicable(entity); }
}
