// Stand-in for NeoForge's ModList: the loaded mods by id (filled by FMLLoader.launch).
package net.neoforged.fml;

import java.util.*;
import net.neoforged.neoforgespi.language.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
    public IModFileInfo getModFileById(String modId) { return isLoaded(modId) ? mods.get(modId).getModInfo().getOwningFile() : null; }
}
