// Stand-in for CustomNPCs' Availability: when an NPC is available to a player.
package noppes.npcs.controllers.data;

import net.minecraft.world.entity.player.Player;
import noppes.npcs.constants.EnumDayTime;

public class Availability {
    public EnumDayTime daytime = EnumDayTime.Always;

    // The real checks (quests, dialogs, factions...) are not part of the stand-in.
    public boolean isAvailable(Player player) { return true; }
}
