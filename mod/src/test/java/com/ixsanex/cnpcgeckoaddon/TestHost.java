package com.ixsanex.cnpcgeckoaddon;

import com.ixsanex.cnpcgeckoaddon.client.gui.GuiGeckoEditor;
import com.ixsanex.cnpcgeckoaddon.data.CustomModelData;
import com.ixsanex.cnpcgeckoaddon.mixin.IDataDisplay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

import noppes.npcs.CustomEntities;
import noppes.npcs.client.gui.model.GuiCreationEntities;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.entity.EntityCustomNpc;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;

/** Starts the stand-in host once per test JVM and drives it as a player would. */
public final class TestHost {
    public static final String MODEL = "cnpcgeckoaddon:geo/walker.geo.json", ANIMATIONS = "cnpcgeckoaddon:animations/walker.animations.json";
    public static final Minecraft MC = Minecraft.getInstance();

    public static Level start(String... companions) {
        FMLLoader.launch(Dist.CLIENT, companions);
        if (MC.level == null) {
            MC.level = new Level(true);
            MC.player = new Player(MC.level);
        }
        return MC.level;
    }

    /** An NPC in the level, showing the custom model with the test's model, animation file and idle when asked. */
    public static EntityCustomNpc npc(Level level, boolean customModel) {
        EntityCustomNpc npc = CustomEntities.entityCustomNpc.create(level);
        if (customModel) {
            npc.modelData.setEntity("cnpcgeckoaddon:custommodelentity");
            data(npc).setModel(MODEL);
            data(npc).setAnimFile(ANIMATIONS);
            data(npc).setIdleAnim("idle");
        }
        level.addFreshEntity(npc);
        return npc;
    }

    /** Opens CustomNPCs' model screen for the NPC and presses its editor button. */
    public static GuiGeckoEditor openEditor(EntityCustomNpc npc) {
        MC.setScreen(new GuiCreationEntities(npc));
        click(((GuiNPCInterface) MC.screen).getButton(202));
        return (GuiGeckoEditor) ((GuiNPCInterface) MC.screen).wrapper.subgui;
    }

    public static CustomModelData data(EntityCustomNpc npc) {
        return ((IDataDisplay) npc.display).getCustomModelData();
    }

    public static GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        MC.screen.render(graphics, mouseX, mouseY, 0F);
        return graphics;
    }

    /** A button of the open screen, or of its sub-GUI when one is open. */
    public static GuiButtonNop button(int id) {
        GuiNPCInterface screen = (GuiNPCInterface) MC.screen;
        return screen.wrapper.subgui instanceof GuiNPCInterface sub ? sub.getButton(id) : screen.getButton(id);
    }

    public static void click(AbstractWidget widget) {
        click(widget.x + 1, widget.y + 1);
    }

    public static void click(double x, double y) {
        MC.screen.mouseClicked(x, y, 0);
        MC.screen.mouseReleased(x, y, 0);
    }

    /** Types into the field and clicks away, so the field loses focus. */
    public static void type(AbstractWidget field, String text) {
        click(field);
        for (int i = 0; i < 80; i++) MC.screen.keyPressed(259, 0, 0);
        for (char c : text.toCharArray()) MC.screen.charTyped(c, 0);
        click(1, 1);
    }
}
