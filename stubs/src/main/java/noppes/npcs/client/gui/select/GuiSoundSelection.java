// Stand-in for CustomNPCs' GuiSoundSelection: pick a sound id from the sounds.json files on the class path.
package noppes.npcs.client.gui.select;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import net.minecraft.resources.ResourceLocation;
import noppes.npcs.client.gui.util.GuiNPCInterface;
import noppes.npcs.shared.client.gui.components.GuiButtonNop;
import noppes.npcs.shared.client.util.AssetsFinder;

public class GuiSoundSelection extends GuiNPCInterface {
    public ResourceLocation selectedResource;
    private final List<ResourceLocation> sounds;

    public GuiSoundSelection(String current) {
        selectedResource = current == null || current.isEmpty() ? null : ResourceLocation.tryParse(current);
        TreeSet<ResourceLocation> found = new TreeSet<>();
        for (ResourceLocation file : AssetsFinder.find("", "sounds.json")) if (file.getPath().equals("sounds.json")) {
            try {
                for (URL url : Collections.list(getClass().getClassLoader().getResources("assets/" + file.getNamespace() + "/sounds.json")))
                    try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (String key : JsonParser.parseReader(in).getAsJsonObject().keySet()) found.add(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), key));
                    }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        sounds = List.copyOf(found);
    }

    /** One row a sound (the selected one inactive), then a done button that closes. */
    @Override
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
