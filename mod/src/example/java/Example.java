// The host's part, in short: loads the mod with its mixins in the stand-in host, spawns an NPC whose model entity is
// cnpcgeckoaddon:custommodelentity, opens CustomNPCs' model screen, then the editor on it, and prints what each shows.
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

import noppes.npcs.CustomEntities;
import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;

public class Example {
    public static void main(String[] args) {
        FMLLoader.launch(Dist.CLIENT);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new Level(true);
        minecraft.player = new Player(minecraft.level);
        EntityCustomNpc npc = CustomEntities.entityCustomNpc.create(minecraft.level);
        npc.modelData.setEntity("cnpcgeckoaddon:custommodelentity");
        minecraft.level.addFreshEntity(npc);

        minecraft.setScreen(new GuiCreationEntities(npc));
        show("CustomNPCs model screen", minecraft);
        GuiButtonNop editor = ((GuiNPCInterface) minecraft.screen).getButton(202);
        minecraft.screen.mouseClicked(editor.x + 1, editor.y + 1, 0);
        show("Editor", minecraft);
    }

    private static void show(String title, Minecraft minecraft) {
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0F);
        System.out.println("== " + title + " ==");
        graphics.strings.stream().filter(s -> !s.isBlank()).forEach(s -> System.out.println("  " + s));
    }
}
