// Stand-in for NeoForge's ModContainer: a loaded mod.
package net.neoforged.fml;

import net.neoforged.neoforgespi.language.IModInfo;

public record ModContainer(IModInfo getModInfo) {
    public String getModId() { return getModInfo.getModId(); }
}
