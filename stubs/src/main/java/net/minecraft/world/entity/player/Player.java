// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.*;

/**
 * Built directly here; the game's player is abstract.
 */
public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((type, level) -> new Player(level), MobCategory.MISC).build("player");

    static {
        DefaultAttributes.put(TYPE, createLivingAttributes().build());
    }

    public Player(Level level) { super(TYPE, level); }
}
