// Stand-in for CustomNPCs' PacketNpcVisibleFalse: the client side of an NPC's visibility change.
package noppes.npcs.packets.client;

import net.minecraft.client.*;
import noppes.npcs.entity.*;

public class PacketNpcVisibleFalse {
    private final int id;

    public PacketNpcVisibleFalse(int id) { this.id = id; }

    public void handle() {
        if (Minecraft.getInstance().level.getEntity(id) instanceof EntityNPCInterface npc) npc.updateClient = true;
    }
}
