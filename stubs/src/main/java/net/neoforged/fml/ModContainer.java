// Stand-in for NeoForge's ModContainer: a loaded mod.
package net.neoforged.fml;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private final IModInfo modInfo;

    public ModContainer(IModInfo modInfo) { this.modInfo = modInfo; }

    public IModInfo getModInfo() { return modInfo; }

    public String getModId() { return modInfo.getModId(); }
}
