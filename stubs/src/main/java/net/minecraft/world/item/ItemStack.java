// Stand-in for Minecraft's item stack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) { this.item = item; }
    /**
     * On EMPTY this gives null; the game's gives air.
     */
    public Item getItem() { return item; }
}
