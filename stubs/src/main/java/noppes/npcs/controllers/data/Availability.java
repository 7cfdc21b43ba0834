// Stand-in for CustomNPCs' Availability: when an NPC is available to a player.
package noppes.npcs.controllers.data;

import net.minecraft.world.entity.player.*;
import noppes.npcs.constants.*;

public class Availability {
    public EnumDayTime daytime = EnumDayTime.Always;

    // The real checks (quests, dialogs, factions...) are left out.
    public boolean isAvailable(Player player) { return true; }
}
