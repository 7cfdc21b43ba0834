// Stand-in for NeoForge's ModContainer: a loaded mod.
package net.neoforged.fml;

import net.neoforged.neoforgespi.language.*;

public record ModContainer(IModInfo getModInfo) {}
