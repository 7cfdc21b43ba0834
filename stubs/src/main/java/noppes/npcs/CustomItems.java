// Stand-in for CustomNPCs' CustomItems: the tools the project checks for.
package noppes.npcs;

import net.minecraft.world.item.*;

public class CustomItems {
    public static Item cloner = new Item(), wand = new Item(), mount = new Item(), scripter = new Item(),
            soulstoneEmpty = new Item(), moving = new Item();
}
