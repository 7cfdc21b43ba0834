// Stand-in for CustomNPCs' GuiSoundSelection: pick a sound id from the sounds.json files on the class path.
package noppes.npcs.client.gui.select;

import com.google.gson.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;
import noppes.npcs.client.gui.util.*;
import noppes.npcs.shared.client.gui.components.*;

public class GuiSoundSelection extends GuiNPCInterface {
    public ResourceLocation selectedResource;
    private final List<ResourceLocation> sounds;

    public GuiSoundSelection(String current) {
        selectedResource = ResourceLocation.tryParse(current);
        TreeSet<ResourceLocation> found = new TreeSet<>();
        ResourceManager.listResources("", id -> id.getPath().equals("sounds.json")).forEach((file, path) -> {
            try (Reader in = Files.newBufferedReader(path)) {
                for (String key : JsonParser.parseReader(in).getAsJsonObject().keySet()) found.add(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), key));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        sounds = List.copyOf(found);
    }

    /** One row a sound (the selected one inactive), then a done button that closes. */
    public void init() {
        super.init();
        for (int i = 0; i < sounds.size(); i++) {
            ResourceLocation sound = sounds.get(i);
            GuiButtonNop row = new GuiButtonNop(this, i, guiLeft + 4, guiTop + 4 + i * 20, imageWidth - 8, 20, sound.toString(), b -> {
                selectedResource = sound;
                init();
            });
            row.active = !sound.equals(selectedResource);
            addButton(row);
        }
        addButton(new GuiButtonNop(this, -1, guiLeft + imageWidth - 64, guiTop + imageHeight - 24, 60, 20, "gui.done", b -> onClose()));
    }
}
