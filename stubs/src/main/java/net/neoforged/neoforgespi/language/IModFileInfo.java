// Stand-in for NeoForge's IModFileInfo: the file a mod comes from.
package net.neoforged.neoforgespi.language;

import net.neoforged.neoforgespi.locating.*;

public interface IModFileInfo {
    IModFile getFile();
}
