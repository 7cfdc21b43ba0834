// Stand-in for CustomNPCs' AssetsFinder: lists asset files found on the class path.
package noppes.npcs.shared.client.util;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.server.packs.resources.*;

public class AssetsFinder {
    /** Every assets/<ns>/<folder>/**<suffix> on the class path, as ns:folder/... */
    public static List<ResourceLocation> find(String folder, String suffix) {
        return List.copyOf(ResourceManager.listResources(folder, id -> id.getPath().endsWith(suffix)).keySet());
    }
}
