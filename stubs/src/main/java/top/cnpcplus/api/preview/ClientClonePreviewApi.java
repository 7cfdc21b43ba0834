// Stand-in for the cnpcplus companion's client clone preview API: view factories by id.
package top.cnpcplus.api.preview;

import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import noppes.npcs.entity.*;

public final class ClientClonePreviewApi {
    private static final Map<ResourceLocation, ViewFactory> FACTORIES = new HashMap<>();

    public interface ViewFactory {
        ViewRenderer create(EntityNPCInterface npc, CompoundTag visual);
    }

    public interface ViewRenderer {
        boolean render(View view);
    }

    public record View(GuiGraphics graphics, int x, int y, int width, int height, float rotation) {}
    public static void registerStatic(ResourceLocation id, ViewFactory factory) { FACTORIES.put(id, factory); }

    /** The factory registered under id, or null. */
    public static ViewFactory get(ResourceLocation id) { return FACTORIES.get(id); }
}
