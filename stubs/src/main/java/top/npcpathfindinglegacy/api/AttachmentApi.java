// Stand-in for the npcpathfindinglegacy companion's attachment API: attached NPCs and their render rotation.
package top.npcpathfindinglegacy.api;

import java.util.*;
import noppes.npcs.entity.*;
import org.joml.Quaternionf;

public final class AttachmentApi {
    private static final Map<EntityNPCInterface, Quaternionf> ATTACHED = new HashMap<>();

    public static void attach(EntityNPCInterface npc, Quaternionf rotation) { ATTACHED.put(npc, rotation); }
    public static void detach(EntityNPCInterface npc) { ATTACHED.remove(npc); }
    public static boolean isAttached(EntityNPCInterface npc) { return ATTACHED.containsKey(npc); }

    public static Quaternionf getRenderRotation(EntityNPCInterface npc, float partialTick) {
        return new Quaternionf(ATTACHED.getOrDefault(npc, new Quaternionf()));
    }
}
