// Stand-in for Minecraft's client: local player and level, font, open screen and textures.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The GUI-scaled window size screens are laid out in. */
    public static final int WIDTH = 960, HEIGHT = 540;
    public Player player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft getInstance() { return INSTANCE; }
    public TextureManager getTextureManager() { return textureManager; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
