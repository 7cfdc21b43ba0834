// Stand-in for CustomNPCs' PacketNpcVisibleTrue: the client side of an NPC's visibility change.
package noppes.npcs.packets.client;

import net.minecraft.client.*;
import noppes.npcs.entity.*;

public class PacketNpcVisibleTrue {
    private final int id;

    public PacketNpcVisibleTrue(int id) { this.id = id; }

    public void handle() {
        if (Minecraft.getInstance().level.getEntity(id) instanceof EntityNPCInterface npc) npc.updateClient = true;
    }
}
